/*
 * Closes the settings activity it was built with, whichever view was clicked.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * The title bar's back closes the settings screen.
 */
final class SettingsBackClickListener implements View.OnClickListener {
    private final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
