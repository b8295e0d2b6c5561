/*
 * Opens this app's page in the system settings so the driver can grant a permission there.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings, where the driver grants permissions.
 */
public final class PermissionService {
    private static final PermissionService INSTANCE = new PermissionService();

    public static PermissionService getInstance() {
        return INSTANCE;
    }

    /** The permission named is the one the driver is sent to grant; the page holds them all. */
    public void openPermissionSettings(Context context, String permission) {
        // The package URI points the settings page at this app; for a package com.a.b it reads
        // package:com.a.b.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // Unlike LocationService, there is no catch here, so a failure to start reaches the
        // caller.
        ActivityStack.start(context, intent);
    }
}
