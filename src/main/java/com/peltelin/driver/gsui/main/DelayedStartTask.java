/*
 * A Runnable, so the polling start can be posted with a delay; it does nothing but call
 * NPollingManager.start.
 */
package com.peltelin.driver.gsui.main;

import com.peltelin.driver.polling.NPollingManager;

/**
 * Four seconds after home opens, starts polling the server.
 */
final class DelayedStartTask implements Runnable {
    private final MainActivity activity;

    DelayedStartTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NPollingManager.start();
    }
}
