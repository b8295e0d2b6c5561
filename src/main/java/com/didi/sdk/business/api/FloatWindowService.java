/*
 * Checks and requests the permission to draw over other apps through Android's Settings, and turns
 * the stored float-window switch off when the window is hidden.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The permission of the driver-assistant float window to draw over other apps.
 */
public final class FloatWindowService {
    private static final FloatWindowService INSTANCE = new FloatWindowService();

    public static FloatWindowService getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission() {
        // Settings.canDrawOverlays exists from Android 6.0 (API 23).
        return Settings.canDrawOverlays(ContextProviderService.getInstance().getAppContext());
    }

    /** Opens the system page of the overlay permission; with no activity, in a new task. */
    public void openSettings(Activity activity) {
        Context context = activity != null ? activity : ContextProviderService.getInstance().getAppContext();
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (activity == null) {
            // Starting from the application context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** No window shows without the permission: the switch goes off. */
    public void hideFloatWindow() {
        // Goes through FloatWindowManager, so isEnabled reads false afterwards.
        FloatWindowManager.getInstance().disable();
    }
}
