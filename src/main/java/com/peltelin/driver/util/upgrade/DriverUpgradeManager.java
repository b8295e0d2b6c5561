/*
 * Runs the app's upgrade check. When UpgradeToolManager allows it, the method wires the update
 * library's providers to the current login state and app channel, then starts a check on the
 * current activity context.
 */
package com.peltelin.driver.util.upgrade;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DriverLoginState;
import com.didichuxing.upgrade.config.UpdateManager;
import com.peltelin.driver.gsui.base.ActivityContextProvider;

/**
 * The app's own upgrade tool: asks the upgrade service for a newer version for this driver,
 * while the tool is enabled.
 */
public final class DriverUpgradeManager {
    private static final DriverUpgradeManager INSTANCE = new DriverUpgradeManager();

    public static DriverUpgradeManager getInstance() {
        return INSTANCE;
    }

    /** Manual or not, the check asks at once. */
    public void startUpgrade(boolean manual) {
        // Returns before UpdateManager is touched, so while the tool is disabled no providers are
        // set and no check starts.
        if (!UpgradeToolManager.getInstance().isEnabled()) {
            return;
        }
        UpdateManager manager = UpdateManager.getInstance();
        // The providers are lambdas, so the uid, token, channel and version are read whenever
        // UpdateManager asks for them, not once at this call.
        manager.setUidProvider(() -> DriverLoginState.getInstance().getUid());
        manager.setTokenProvider(() -> DriverLoginState.getInstance().getToken());
        manager.setChannelProvider(() -> AppInfoService.getInstance().getChannel());
        manager.setVersionProvider(() -> DriverLoginState.getInstance().getVersion());
        manager.checkUpgrade(ActivityContextProvider.getActivityContext(), 0L);
    }
}
