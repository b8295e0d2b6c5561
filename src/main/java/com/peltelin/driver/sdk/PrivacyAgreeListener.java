/*
 * Dialog listener that forwards the agree click to the launcher activity's onPrivacyAccepted.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.ui.PrivacyDialog;

final class PrivacyAgreeListener implements PrivacyDialog.Listener {
    private final LauncherActivity activity;

    PrivacyAgreeListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.onPrivacyAccepted();
    }
}
