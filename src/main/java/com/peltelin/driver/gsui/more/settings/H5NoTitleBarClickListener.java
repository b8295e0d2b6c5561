/*
 * Calls openH5Entrance(false) on the entrance activity; the flag picks the variant without a title
 * bar.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * Opens the H5 entrance without a title bar.
 */
final class H5NoTitleBarClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    H5NoTitleBarClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openH5Entrance(false);
    }
}
