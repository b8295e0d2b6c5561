/*
 * Only sets DriverApplicationDelegate's static flag, and calling it again leaves the flag true.
 */
package com.peltelin.driver.gsui.init;

import com.peltelin.driver.gsui.base.DriverApplicationDelegate;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * Marks the app's modules initialised for the process.
 */
public final class ModuleInitializer {
    private ModuleInitializer() {
    }

    public static void init(DriverApplication application) {
        DriverApplicationDelegate.initialized = true;
    }
}
