/*
 * Answers questions about the running app from the Application that CoreSdkInitializer holds and
 * from AppBuildInfo constants. Every method except isDebug needs CoreSdkInitializer.init to have
 * run first.
 */
package com.didi.sdk.business.api;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltelin.driver.AppBuildInfo;

/**
 * What the app says of itself: package, distribution channel, debug build and highlight colour.
 */
public final class AppInfoService {
    private static final AppInfoService INSTANCE = new AppInfoService();

    public static AppInfoService getInstance() {
        return INSTANCE;
    }

    public String getPackageName() {
        return CoreSdkInitializer.getInstance().getApplication().getPackageName();
    }

    /** The app's label. */
    public String getAppName() {
        android.app.Application app = CoreSdkInitializer.getInstance().getApplication();
        // loadLabel gives a CharSequence that may carry styling; toString drops it.
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }

    /** The manifest's "channel" meta-data, else the build's flavor. */
    public String getChannel() {
        try {
            // GET_META_DATA is required, or metaData comes back null. A meta-data entry
            // channel=abc returns abc; missing meta-data, a missing key or an unknown package
            // falls through to AppBuildInfo.FLAVOR.
            ApplicationInfo info = CoreSdkInitializer.getInstance().getApplication().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString("channel") != null) {
                return info.metaData.getString("channel");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the build's flavor below
        }
        return AppBuildInfo.FLAVOR;
    }

    /** A debug build: some views fail loudly on data they do not expect. */
    public boolean isDebug() {
        return AppBuildInfo.IS_DEBUG;
    }

    /** The colour highlighted parts of a text are shown in. */
    public Integer getHighlightColor() {
        // Auto-boxed from the int that Context.getColor returns, so this path never returns null.
        return CoreSdkInitializer.getInstance().getApplication().getColor(com.peltelin.driver.R.color.feed_highlight);
    }
}
