/*
 * A Runnable wrapper, so the static RawActivity release can be posted or scheduled like any task.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.gsui.base.RawActivity;

/**
 * Offline, in the background after back: the app lets go of what it holds.
 */
final class BackPressedTask implements Runnable {
    private final MainActivity activity;

    BackPressedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RawActivity.releaseResources();
    }
}
