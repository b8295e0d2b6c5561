/*
 * Permission helpers. One filters a list down to the permissions not yet granted. The other makes
 * a single request after flagging in PreferenceUtil that this process has asked and showing
 * PermissionTipManager's explaining toast.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil {
    private PermissionUtil() {
    }

    /** Those of the permissions not granted yet. */
    public static String[] getDeniedPermissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // The input order is kept; with everything granted, or no input, the result is an empty
        // array rather than null.
        return denied.toArray(new String[0]);
    }

    /** Asks for the permission with its explaining tip, and remembers that the app has asked. */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The flag is set before the request, so hasRequestedPermission is already true when the
        // result comes back.
        PreferenceUtil.getInstance().setPermissionRequested();
        PermissionTipManager.getInstance().showTip(activity, permission);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
