/*
 * Sets the phone's call state through the shadow TelephonyManager and checks that recording pauses
 * while a call rings or is answered and resumes when the line goes idle, with
 * CallStateReceiver.isCalling following the same states. The recorder and the switch are shared
 * singletons, so the test registers and starts them itself and stops them before asserting.
 */
package com.peltelin.driver.gsui.audiorecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.peltelin.driver.TestApp;
import com.peltelin.driver.gsui.audiorecorder.module.RecordingSwitch;
import com.peltelin.driver.gsui.main.RecordModuleRegistry;
import com.peltelin.driver.sdk.DriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallStateReceiverTest {
    @Test
    public void recordingStopsWhileACallRingsOrIsAnsweredAndStartsAgainWhenIdle() {
        DriverApplication app = TestApp.start(true);
        ShadowBuild.setModel("MI 9");
        // As the home screen's onCreate does.
        RecordingSwitch recordingSwitch = new RecordingSwitch(Robolectric.buildActivity(Activity.class).setup().get());
        AudioRecordManager recorder = AudioRecordManager.getInstance();
        recorder.setup(null);
        RecordModuleRegistry.getInstance().register(recordingSwitch);
        recorder.startRecording();
        List<String> seen = new ArrayList<>();
        for (int state : new int[]{TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_IDLE}) {
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
            // After each state change the main looper is idled so the receiver has handled it
            // before the pair is recorded.
            shadowOf(Looper.getMainLooper()).idle();
            seen.add(recorder.isRecording() + " " + CallStateReceiver.isCalling());
        }
        // Cleanup comes before the assertion so a failed expectation still leaves the recorder
        // stopped and the switch unregistered.
        recorder.stopRecording();
        RecordModuleRegistry.getInstance().unregister(recordingSwitch);
        assertEquals(Arrays.asList("false true", "false true", "true false"), seen);
    }
}
