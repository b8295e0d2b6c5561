/*
 * Holds the data URI of an incoming intent until a resumed activity accepts it. handle stores the
 * link, and register installs the callback and a lifecycle watcher. On every resume the watcher
 * offers the pending link to the callback and clears it only when the callback returns true. A
 * refused link stays pending and is offered again at the next resume.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.ActivityLifecycleAdapter;

/**
 * Keeps the deep link the app was started with until a screen that can take it resumes; the
 * registered callback says whether the resumed screen took it.
 */
public final class DeepLinkHandler {
    private static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

    public interface Callback {
        boolean onDeepLink(Activity activity, Uri uri);
    }

    private volatile Uri pending;
    private Callback callback;

    public static DeepLinkHandler getInstance() {
        return INSTANCE;
    }

    public void reset() {
        pending = null;
    }

    /** The link still waiting for a screen that takes it, or null. */
    public Uri getPending() {
        return pending;
    }

    public void handle(Intent intent) {
        if (intent != null && intent.getData() != null) {
            // An intent without data leaves any earlier pending link in place.
            pending = intent.getData();
        }
    }

    public void register(Application application, Callback linkCallback) {
        callback = linkCallback;
        application.registerActivityLifecycleCallbacks(new ResumeWatcher());
    }

    private final class ResumeWatcher extends ActivityLifecycleAdapter {
        @Override
        public void onActivityResumed(Activity activity) {
            // The link is read once into a local, so the check and the callback see the same value
            // even if handle stores a new one meanwhile.
            Uri uri = pending;
            if (uri != null && callback != null && callback.onDeepLink(activity, uri)) {
                pending = null;
            }
        }
    }
}
