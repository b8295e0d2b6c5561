/*
 * Leaves copying the push token to EntranceActivity.copyPushToken.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

/**
 * Copies the push token.
 */
final class PushTokenClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    PushTokenClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.copyPushToken();
    }
}
