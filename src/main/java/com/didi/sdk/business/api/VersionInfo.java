/*
 * Exposes the build-time version values from AppBuildInfo.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.AppBuildInfo;

public final class VersionInfo {
    private static final VersionInfo INSTANCE = new VersionInfo();

    public static VersionInfo getInstance() {
        return INSTANCE;
    }

    public String getVersionCode() {
        // The code comes back as a String, unlike HostApplication.getVersionCode, which returns an
        // int.
        return AppBuildInfo.VERSION_CODE;
    }

    public String getVersionName() {
        return AppBuildInfo.VERSION_NAME;
    }
}
