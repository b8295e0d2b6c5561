/*
 * Robolectric test that AppStateMonitor tells listeners when the app moves to foreground and
 * background. Starting an activity reports FOREGROUND with the activity's simple class name.
 * Pausing and stopping it reports BACKGROUND with a null name. The listener is removed before the
 * check so no later lifecycle callback can add to the list.
 */
package com.peltelin.driver.ntrack;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.peltelin.driver.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStateMonitorTest {
    @Test
    public void listenersHearForegroundAndBackgroundWithTheActivityName() {
        TestApp.start(true);
        List<String> heard = new ArrayList<>();
        AppStateMonitor.AppStateListener listener = (state, name) -> heard.add(state + " " + name);
        AppStateMonitor.getInstance().addListener(listener);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controller.pause().stop();
        AppStateMonitor.getInstance().removeListener(listener);
        assertEquals(Arrays.asList("FOREGROUND Activity", "BACKGROUND null"), heard);
    }
}
