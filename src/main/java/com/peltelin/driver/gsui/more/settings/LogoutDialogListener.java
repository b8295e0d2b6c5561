/*
 * Handles the dialog's button callbacks for the settings activity.
 */
package com.peltelin.driver.gsui.more.settings;

import com.didi.sdk.business.api.DialogServiceProvider;

/**
 * The logout dialog: its confirm button (style 1) logs out; cancel only closes the dialog.
 */
final class LogoutDialogListener implements DialogServiceProvider.DialogListener {
    private final SettingsActivity activity;

    LogoutDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int index, int type, String data) {
        // index and data are ignored; any type other than 1 does nothing here.
        if (type == 1) {
            activity.performLogout();
        }
    }
}
