/* Stand-in for the tools SDK's permission-settings helper: opens the app's page in the system
 * settings, running onFailed when no page takes the request. */
package com.didi.sdk.tools.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionSettingsUtils {
    private PermissionSettingsUtils() {
    }

    public static void goToAppSettings(Activity activity, Runnable onFailed) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
        } catch (Exception e) {
            onFailed.run();
        }
    }
}
