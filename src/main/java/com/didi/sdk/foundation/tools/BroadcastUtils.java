/*
 * Registers receivers with the process-local broadcast manager of the SDK's application, so only
 * broadcasts sent through that same manager reach them.
 */
package com.didi.sdk.foundation.tools;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.CoreSdkInitializer;

/**
 * The app's in-process broadcasts.
 */
public final class BroadcastUtils {
    private BroadcastUtils() {
    }

    /**
     * All given actions go into one filter, so the receiver hears any of them; with no actions
     * nothing matches. It stays registered until unregistered on that manager.
     */
    public static void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(CoreSdkInitializer.getInstance().getApplication())
                .registerReceiver(receiver, filter);
    }
}
