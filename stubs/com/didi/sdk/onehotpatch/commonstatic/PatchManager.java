/* Stand-in for the hot-patch SDK's static helpers: host and app key come from the manifest's
 * meta-data (absent here, so null); the patch check finds no patch. */
package com.didi.sdk.onehotpatch.commonstatic;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PatchManager {
    private PatchManager() {
    }

    public static String getHost(Application application) {
        return metaData(application, "hotpatch_host");
    }

    public static String getAppKey(Application application) {
        return metaData(application, "hotpatch_app_key");
    }

    public static void checkHasNewPatchAndKillProcess(Activity activity) {
    }

    private static String metaData(Application application, String key) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
