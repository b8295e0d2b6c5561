/*
 * Singleton whose open call hands the driver's start-of-work request to
 * CarStatusManager.startOnline.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * Setting out (chuche): the driver starts work and goes online.
 */
public final class ChucheService {
    private static final ChucheService INSTANCE = new ChucheService();

    public static ChucheService getInstance() {
        return INSTANCE;
    }

    public void open() {
        CarStatusManager.getInstance().startOnline();
    }
}
