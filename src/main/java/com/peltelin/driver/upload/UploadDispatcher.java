/*
 * On app exit, starts the channel manager's offline upload with its flag set to true.
 */
package com.peltelin.driver.upload;

import android.content.Context;

import com.didi.sdk.business.api.channel.ChannelManager;

/**
 * Hands what is still to upload to the channel when the app exits.
 */
public final class UploadDispatcher {
    private UploadDispatcher() {
    }

    public static void onAppExit(Context context) {
        ChannelManager.getInstance().startOfflineUpload(true);
    }
}
