/*
 * Opens the mode-settings page in the in-app web view, with a URL built from the app's other-API
 * base.
 */
package com.didi.sdk.business.api;

import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.util.AppConstants;

/**
 * The driver's order-mode settings, a page of the driver server.
 */
public final class ModeSettingsService {
    private static final ModeSettingsService INSTANCE = new ModeSettingsService();

    public static ModeSettingsService getInstance() {
        return INSTANCE;
    }

    public void openModeSetting() {
        // No separator is added between base and path, so the base must end with its own slash to
        // give a well-formed URL.
        WebService.getInstance().openWeb(ActivityContextProvider.getActivityContext(),
                AppConstants.otherApiBase + "mode_setting");
    }
}
