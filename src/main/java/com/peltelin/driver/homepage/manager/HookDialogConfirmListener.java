/*
 * Serves a hook dialog that offers a single button. The primary and cancel clicks both dismiss the
 * dialog and report the cancel button's type to the dialog listener, always with index 0.
 */
package com.peltelin.driver.homepage.manager;

import android.app.Activity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.sdk.widget.dialog.HookDialog;

/**
 * The one button of a hook dialog that came without a primary button: it closes the dialog.
 */
class HookDialogConfirmListener implements HookDialog.Listener {
    private final CarStatusManager.InterceptHandler handler;
    private final DialogServiceProvider.DialogInfo.DialogButtonInfo cancel;
    private final DialogServiceProvider.DialogListener listener;
    private final Activity activity;
    private final HookDialog dialog;

    HookDialogConfirmListener(CarStatusManager.InterceptHandler handler, DialogServiceProvider.DialogInfo.DialogButtonInfo cancel,
                              DialogServiceProvider.DialogListener listener, Activity activity, HookDialog dialog) {
        this.handler = handler;
        this.cancel = cancel;
        this.listener = listener;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPrimaryClick() {
        dialog.dismiss();
        if (listener != null) {
            // A null listener skips the report, and a null cancel button info reports type 0.
            listener.onAction(0, cancel != null ? cancel.type : 0, null);
        }
    }

    @Override
    public void onCancelClick() {
        // Routed through onPrimaryClick, so both clicks behave the same.
        onPrimaryClick();
    }
}
