/*
 * Click handler that keeps its activity and finishes it on any click of the view it is set on.
 */
package com.peltelin.driver.privacy;

import android.view.View;

/**
 * The back button at the top closes the privacy page.
 */
final class BackClickListener implements View.OnClickListener {
    private final PrivacyWebActivity activity;

    BackClickListener(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
