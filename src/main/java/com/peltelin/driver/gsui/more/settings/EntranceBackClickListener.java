/*
 * Closes the entrance activity it was built with, whichever view was clicked.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * The title bar's back closes the entrance screen.
 */
final class EntranceBackClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    EntranceBackClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
