package com.peltelin.driver.config;

import com.didi.sdk.business.api.VersionInfo;

public final class DriverConfig {
    private static final DriverConfig INSTANCE = new DriverConfig();

    public static DriverConfig getInstance() {
        return INSTANCE;
    }

    public String getAppVersion() {
        return VersionInfo.getInstance().getVersionName();
    }
}
