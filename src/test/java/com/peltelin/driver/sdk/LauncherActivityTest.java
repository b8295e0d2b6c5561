/*
 * Robolectric tests of the launcher's consent flow. With no consent a dialog appears: agreeing
 * stores consent and relaunches the launcher in a cleared task, and refusing ends the app and
 * brings the dialog back on the next start. With consent the launcher passes its intent's extras
 * on to the start screen and finishes, unless nothing resolves that screen, in which case it stays
 * and logs a warning. Each test calls TestApp.start first, with false in the dialog cases and true
 * where the launcher is expected to move on.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.peltelin.driver.TestApp;
import com.peltelin.driver.privacy.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Presses a button on the latest dialog, which must be showing. The press must end in
     * TestApp.ExitException, so reaching fail means the app did not exit.
     */
    private static void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestApp.trapExit();
        try {
            dialog.getButton(button).performClick();
            // Idling the main looper runs the work the click posted, so an exit raised from a
            // posted task is still caught inside this try.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app should have exited");
        } catch (TestApp.ExitException expected) {
            // the process ends after the choice
        } finally {
            // This runs on every path, including a failed assert, so later tests never run under a
            // leftover security manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void agreeStoresConsentAndRelaunches() {
        DriverApplication app = TestApp.start(false);
        // setup() takes the activity through create, start and resume, which is where the dialog
        // must appear for click to find it.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(PrivacyManager.getInstance().isAgreed());
        // The next activity the application started is expected to be the launcher itself.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), relaunch.getComponent().getClassName());
        // The clear-task flag must be set so that the relaunch replaces the old task instead of
        // stacking on it.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void rejectStoresRefusalExitsAndAsksAgain() {
        TestApp.start(false);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(PrivacyManager.getInstance().isPrivacyAgreed());
        // This is a second start after the refusal, and the new launcher is expected to ask again
        // because no consent was stored.
        TestApp.start(false);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withConsentHandsOnToTheStartScreen() {
        DriverApplication app = TestApp.start(true);
        // The "payload" extra, here "p1", must reach the start screen's intent unchanged.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("payload", "p1");
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peltelin.driver.gsui.main.StartActivity", started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("payload"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void withNothingToResolveTheLauncherStaysAndWarns() {
        DriverApplication app = TestApp.start(true);
        // Removing the start screen from the shadow package manager leaves its intent with nothing
        // to resolve to.
        shadowOf(app.getPackageManager()).removeActivity(
                new ComponentName(app, "com.peltelin.driver.gsui.main.StartActivity"));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertFalse(launcher.isFinishing());
        // ShadowLog keeps every log line, and one of them must begin with "No activity found"
        // while the launcher stays open.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("No activity found")));
    }
}
