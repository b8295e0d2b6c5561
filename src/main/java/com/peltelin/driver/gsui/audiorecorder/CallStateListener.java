/*
 * Receives call-state changes from the telephony service and routes them into CallStateReceiver's
 * shared state and tasks.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.didi.sdk.util.UiThreadHandler;

/**
 * Keeps CallStateReceiver's last call state and hands each state on: ringing and idle through
 * their tasks, off-hook at once. A new state drops a task still waiting, so a state reported twice
 * (by the listener and by the broadcast) is handled once.
 */
class CallStateListener extends PhoneStateListener {
    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        // Stored first, for every state, including ones no branch below handles.
        CallStateReceiver.callState = state;
        // Both tasks are removed before posting, so at most one waits. Example: ringing, then idle
        // at once, leaves only idleTask queued.
        UiThreadHandler.removeCallbacks(CallStateReceiver.ringingTask);
        UiThreadHandler.removeCallbacks(CallStateReceiver.idleTask);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            UiThreadHandler.post(CallStateReceiver.ringingTask);
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            UiThreadHandler.post(CallStateReceiver.idleTask);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            // Off-hook runs directly on the calling thread, not posted; any waiting task was
            // already removed above.
            CallStateReceiver.performOnOffhook();
        }
    }
}
