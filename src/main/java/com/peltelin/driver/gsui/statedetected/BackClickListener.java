/*
 * Click listener for the state-detect screen's title-bar back button; a click finishes the
 * activity it was given.
 */
package com.peltelin.driver.gsui.statedetected;

import android.view.View;

/**
 * The title bar's back closes the state-detect screen.
 */
final class BackClickListener implements View.OnClickListener {
    private final StateDetectActivity activity;

    BackClickListener(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
