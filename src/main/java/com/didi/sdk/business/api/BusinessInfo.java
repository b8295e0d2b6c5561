/*
 * Singleton that exposes the app key fixed at build time in AppBuildInfo.MVP_APP_KEY.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.AppBuildInfo;

public final class BusinessInfo {
    private static final BusinessInfo INSTANCE = new BusinessInfo();

    public static BusinessInfo getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return AppBuildInfo.MVP_APP_KEY;
    }
}
