/*
 * Posted by CallStateListener, and removed again if a newer state arrives before it runs.
 */
package com.peltelin.driver.gsui.audiorecorder;

/**
 * Runs CallStateReceiver's ringing handling on the main thread.
 */
class RingingTask implements Runnable {
    @Override
    public void run() {
        CallStateReceiver.performOnRinging();
    }
}
