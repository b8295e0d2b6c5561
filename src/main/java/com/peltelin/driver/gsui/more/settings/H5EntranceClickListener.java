/*
 * Calls openH5Entrance(true) on the entrance activity; the flag picks the variant with a title
 * bar.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * Opens the H5 entrance with a title bar.
 */
final class H5EntranceClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    H5EntranceClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openH5Entrance(true);
    }
}
