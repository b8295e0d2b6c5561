/*
 * Closes the about activity it was built with, whichever view was clicked.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * The title bar's back closes the about screen.
 */
final class AboutBackClickListener implements View.OnClickListener {
    private final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
