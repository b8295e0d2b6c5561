/*
 * Posted by CallStateListener, and removed again if a newer state arrives before it runs.
 */
package com.peltelin.driver.gsui.audiorecorder;

/**
 * Runs CallStateReceiver's idle handling on the main thread.
 */
class IdleTask implements Runnable {
    @Override
    public void run() {
        CallStateReceiver.performOnIdle();
    }
}
