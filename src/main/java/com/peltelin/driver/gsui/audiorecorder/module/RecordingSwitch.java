/*
 * The switch is on while it holds its activity; release drops that reference, which turns it off
 * for good and lets the activity be freed.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.app.Activity;

/**
 * A screen's permission to record: on from creation until its screen releases it.
 */
public class RecordingSwitch {
    private Activity activity;

    public RecordingSwitch(Activity activity) {
        this.activity = activity;
    }

    public boolean isOn() {
        return activity != null;
    }

    public void release() {
        activity = null;
    }
}
