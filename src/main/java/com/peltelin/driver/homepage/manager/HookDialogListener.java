/*
 * Connects the dialog listener to a hook dialog with two buttons, each carrying a type given by
 * the server. The first number passed to onAction tells which button fired: 0 for primary and 1
 * for cancel.
 */
package com.peltelin.driver.homepage.manager;

import android.app.Activity;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.sdk.widget.dialog.HookDialog;

/**
 * The two buttons of an intercept's hook dialog: each closes it and tells the listener which
 * button it was.
 */
class HookDialogListener implements HookDialog.Listener {
    private final CarStatusManager.InterceptHandler handler;
    private final DialogServiceProvider.DialogInfo.DialogButtonInfo primary;
    private final DialogServiceProvider.DialogListener listener;
    private final Activity activity;
    private final HookDialog dialog;
    private final DialogServiceProvider.DialogInfo.DialogButtonInfo cancel;

    HookDialogListener(CarStatusManager.InterceptHandler handler, DialogServiceProvider.DialogInfo.DialogButtonInfo primary,
                       DialogServiceProvider.DialogListener listener, Activity activity, HookDialog dialog,
                       DialogServiceProvider.DialogInfo.DialogButtonInfo cancel) {
        this.handler = handler;
        this.primary = primary;
        this.listener = listener;
        this.activity = activity;
        this.dialog = dialog;
        this.cancel = cancel;
    }

    @Override
    public void onPrimaryClick() {
        dialog.dismiss();
        // The dialog is dismissed even when nothing is reported. With a null listener or null
        // button info, the click only closes it.
        if (listener != null && primary != null) {
            listener.onAction(0, primary.type, null);
        }
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
        if (listener != null && cancel != null) {
            // For example, a cancel button of type 3 gives onAction(1, 3, null).
            listener.onAction(1, cancel.type, null);
        }
    }
}
