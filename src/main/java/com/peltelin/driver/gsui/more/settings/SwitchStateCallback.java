/*
 * The switch's selected state follows the reported result, not what the driver tapped.
 */
package com.peltelin.driver.gsui.more.settings;

import com.didi.sdk.business.api.FloatWindowManager;

/**
 * The float window's answer to being enabled: the switch shows it, and a change the driver asked
 * for is reported.
 */
final class SwitchStateCallback implements FloatWindowManager.EnableCallback {
    private final SettingsActivity activity;
    private final boolean userAsked;

    SwitchStateCallback(SettingsActivity activity, boolean userAsked) {
        this.activity = activity;
        this.userAsked = userAsked;
    }

    @Override
    public void onResult(boolean enabled) {
        // The result may differ from the request, and the switch shows the result.
        activity.switchButton.setSelected(enabled);
        // When userAsked is false, for example while syncing the current state, the switch updates
        // without a report.
        if (userAsked) {
            activity.reportSwitchState();
        }
    }
}
