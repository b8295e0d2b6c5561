/*
 * Reads the app's channel when the button is tapped and copies it with ClipboardUtil.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.util.ClipboardUtil;

/**
 * Copies the app's channel id.
 */
final class ChannelIdClickListener implements View.OnClickListener {
    private final EntranceActivity activity;

    ChannelIdClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The channel is read again at each click, not cached.
        ClipboardUtil.copyText(AppInfoService.getInstance().getChannel());
    }
}
