/*
 * Shows a long toast that explains a permission and keeps only the latest one: showTip cancels any
 * current tip before making a new one, and hideTip cancels it and forgets it. Storage and
 * background location have their own texts. Every other permission, fine location included, falls
 * back to the location text.
 */
package com.peltelin.driver.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.peltelin.driver.R;

/**
 * Explains a permission while the system asks for it.
 */
public final class PermissionTipManager {
    private static final PermissionTipManager INSTANCE = new PermissionTipManager();
    private Toast tip;

    public static PermissionTipManager getInstance() {
        return INSTANCE;
    }

    /**
     * Package-private; PermissionUtil.requestPermission calls it just before the system request,
     * so the toast is up while the system dialog asks.
     */
    void showTip(Activity activity, String permission) {
        int text;
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                text = R.string.driver_sdk_permission_description_writestore;
                break;
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                text = R.string.driver_sdk_permission_description_background_location;
                break;
            default:
                text = R.string.driver_sdk_permission_description_location;
                break;
        }
        hideTip();
        tip = Toast.makeText(activity, text, Toast.LENGTH_LONG);
        tip.show();
    }

    public void hideTip() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
