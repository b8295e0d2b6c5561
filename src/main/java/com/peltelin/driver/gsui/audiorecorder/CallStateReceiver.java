/*
 * Pauses an ongoing audio recording while a phone call rings or is answered, and restarts it when
 * the line goes idle. Call state comes from a PhoneStateListener that each constructor registers,
 * and from PHONE_STATE broadcasts, which onReceive turns into a direct call on that same listener.
 * The ringing and offhook handlers stop recording and record that in the static sIsRecording flag.
 * The idle handler restarts only a recording that a call interrupted. init resets the flag and
 * callState and removes pending ringing and idle tasks from the UI thread handler.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.didi.sdk.util.UiThreadHandler;
import com.peltelin.driver.gsui.audiorecorder.utils.AudioRecordUtils;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.sdk.log.AppLogger;

public class CallStateReceiver extends BroadcastReceiver {
    public static final String actionCallStateIdle = "action_call_state_idle";
    public static final String actionCallStateRinging = "action_call_state_ringing";
    /**
     * Last known call state, read by isCalling only when the TelephonyManager is missing or
     * throws. In this file only init writes it, setting it to 0.
     */
    static int callState = 0;
    private static final int listenNone = 0;
    private static final String logTag = "CallStateReceiver -> ";
    private static final long pollIntervalMillis = 200;
    /**
     * True when a recording was stopped because of a call and should resume once the line is idle.
     */
    private static boolean sIsRecording;
    static final Runnable idleTask = new IdleTask();
    static final Runnable ringingTask = new RingingTask();
    /**
     * One static listener shared by every instance.
     */
    private static final PhoneStateListener phoneStateListener;

    static {
        // init runs before the listener is created, so the class starts with no interruption
        // marked and no pending tasks.
        init();
        phoneStateListener = new CallStateListener();
    }

    public CallStateReceiver() {
        try {
            TelephonyManager tm = (TelephonyManager) ActivityContextProvider.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                try {
                    // Clearing with LISTEN_NONE comes before registering for call-state events. A
                    // failure to clear is only logged as a warning, and registration still goes
                    // ahead.
                    tm.listen(phoneStateListener, listenNone);
                } catch (Exception e) {
                    AppLogger.getInstance().logWarning("TM unReg failed in CallStateReceiver : " + Log.getStackTraceString(e));
                }
            }
            if (tm != null) {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e2) {
            AppLogger.getInstance().logInfo("TM reg failed in CallStateReceiver : " + Log.getStackTraceString(e2));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(intent.getAction())) {
            // An outgoing dial only logs the recording flags; it neither stops recording nor
            // changes sIsRecording.
            performOnDial();
            return;
        }
        TelephonyManager tm = (TelephonyManager) ActivityContextProvider.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            // The broadcast's extras are ignored: the current state from the TelephonyManager is
            // pushed into the listener with a null number.
            phoneStateListener.onCallStateChanged(tm.getCallState(), null);
        }
    }

    public static void init() {
        sIsRecording = false;
        callState = 0;
        UiThreadHandler.removeCallbacks(ringingTask);
        UiThreadHandler.removeCallbacks(idleTask);
    }

    public static boolean isCalling() {
        TelephonyManager tm = (TelephonyManager) ActivityContextProvider.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        int intCallState = callState;
        if (tm != null) {
            try {
                // If the service is missing or this throws, the fallback callState is used; after
                // init that is 0 (idle), so the result is false.
                intCallState = tm.getCallState();
                AudioRecordUtils.log(logTag, "isCalling state = " + intCallState);
            } catch (Exception e) {
                // keep the last known state
            }
        }
        // Ringing and offhook both count as calling; idle does not.
        if (intCallState == TelephonyManager.CALL_STATE_OFFHOOK || intCallState == TelephonyManager.CALL_STATE_RINGING) {
            return true;
        }
        return false;
    }

    private static void performOnDial() {
        boolean isRecording = AudioRecordManager.getInstance().isRecording();
        AudioRecordUtils.log(logTag, "performOnDial: isRecording = " + isRecording, ", sIsRecording = " + sIsRecording);
    }

    static void performOnIdle() {
        AudioRecordUtils.log(logTag, "performOnIdle: sIsRecording = " + sIsRecording);
        if (sIsRecording) {
            // The flag is cleared before restarting, so a second idle event does not restart
            // recording again.
            sIsRecording = false;
            startRecording();
        }
    }

    static void performOnOffhook() {
        boolean isRecording = AudioRecordManager.getInstance().isRecording();
        AudioRecordUtils.log(logTag, "performOnOffhook: isRecording = " + isRecording);
        if (isRecording) {
            // The flag is set only when recording is active, so a mark from ringing survives. If
            // ringing already stopped the recording, isRecording is false here and sIsRecording
            // stays true.
            sIsRecording = true;
            stopRecording();
        }
    }

    static void performOnRinging() {
        boolean isRecording = AudioRecordManager.getInstance().isRecording();
        AudioRecordUtils.log(logTag, "performOnRinging: isRecording = " + isRecording);
        // Ringing overwrites the flag outright, so ringing while not recording clears any earlier
        // mark.
        sIsRecording = isRecording;
        if (isRecording) {
            stopRecording();
        }
    }

    private static void startRecording() {
        AudioRecordManager.getInstance().startRecording();
    }

    private static void stopRecording() {
        AudioRecordManager.getInstance().stopRecording();
    }

    public static void register() {
        // Only models whose uppercased name starts with "MI" register; "mi 9" becomes "MI 9" and
        // qualifies. On other models this method does nothing.
        if (Build.MODEL.toUpperCase().startsWith("MI")) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PHONE_STATE");
            intentFilter.setPriority(Integer.MAX_VALUE);
            AudioRecordUtils.registerReceiver(new CallStateReceiver(), intentFilter);
        }
    }
}
