/*
 * Holds one process-wide on/off switch for the app's own upgrade tool; DriverUpgradeManager reads
 * it before each check.
 */
package com.peltelin.driver.util.upgrade;

/**
 * Whether the app's own upgrade tool may run.
 */
public final class UpgradeToolManager {
    private static final UpgradeToolManager INSTANCE = new UpgradeToolManager();
    /**
     * Volatile, so a change made on any thread is seen by the next check; it starts enabled.
     */
    private volatile boolean enabled = true;

    public static UpgradeToolManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
