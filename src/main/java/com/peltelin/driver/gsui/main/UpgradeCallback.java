/*
 * Receives the upgrade check's result and only logs it at info level, one line per result.
 */
package com.peltelin.driver.gsui.main;

import com.didichuxing.upgrade.config.UpdateManager;
import com.peltelin.driver.sdk.log.AppLogger;

final class UpgradeCallback implements UpdateManager.UpgradeListener {
    private final MainActivity activity;

    UpgradeCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean hasUpgrade) {
        AppLogger.getInstance().info("upgrade check: " + (hasUpgrade ? "new version" : "up to date"));
    }
}
