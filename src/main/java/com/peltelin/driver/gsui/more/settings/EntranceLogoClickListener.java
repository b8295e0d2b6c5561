/*
 * Starts EntranceActivity from the about screen and passes along the URL given at construction.
 */
package com.peltelin.driver.gsui.more.settings;

import android.content.Intent;
import android.view.View;

/**
 * The logo opens the entrance screen with the configured H5 entrance URL.
 */
final class EntranceLogoClickListener implements View.OnClickListener {
    private final AboutActivity activity;
    private final String url;

    EntranceLogoClickListener(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // EntranceActivity reads the URL back under H5_ENTRANCE_URL_EXTRA; a null URL goes in as a
        // null extra.
        activity.startActivity(new Intent(activity, EntranceActivity.class)
                .putExtra(EntranceActivity.H5_ENTRANCE_URL_EXTRA, url));
    }
}
