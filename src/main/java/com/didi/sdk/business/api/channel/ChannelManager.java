/*
 * Marks the server channel as open by holding the Application between init and release. stop and
 * disconnect both just release. Every change to state happens under the instance lock.
 */
package com.didi.sdk.business.api.channel;

import android.app.Application;

/**
 * The long-lived channel to the server: open between init and release.
 */
public final class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();
    private Application application;
    private boolean offlineUploadPending;

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application app) {
        // A second init replaces the Application held before.
        application = app;
    }

    public synchronized void release() {
        // Repeated calls just leave the field null.
        application = null;
    }

    public void stop() {
        release();
    }

    public void disconnect() {
        release();
    }

    /** Marks what was recorded while offline for upload on the next open channel. */
    public synchronized void startOfflineUpload(boolean onExit) {
        // The pending flag stays set after this call.
        offlineUploadPending = true;
    }
}
