/*
 * Starts home from the splash activity when run.
 */
package com.peltelin.driver.gsui.main;

import android.content.Intent;

/**
 * Opens home when the splash time is over, in place of the splash.
 */
final class DelayedSplashTask implements Runnable {
    private final StartActivity activity;

    DelayedSplashTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // NEW_TASK with CLEAR_TASK ends every activity of the task, the splash included, so back
        // from home leaves the app and does not return to the splash.
        activity.startActivity(new Intent(activity, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
