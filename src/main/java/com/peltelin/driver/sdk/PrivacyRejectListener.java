/*
 * Dialog listener that forwards the reject click to the launcher activity's onPrivacyRejected.
 */
package com.peltelin.driver.sdk;

import com.peltelin.driver.ui.PrivacyDialog;

final class PrivacyRejectListener implements PrivacyDialog.Listener {
    private final LauncherActivity activity;

    PrivacyRejectListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.onPrivacyRejected();
    }
}
