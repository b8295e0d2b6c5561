/*
 * Builds AlertDialogs from caller-supplied texts and remembers the last one shown, so dismiss
 * closes that one only. showTwoButtons routes the positive and negative buttons to the listener
 * and lets the caller choose cancelability. showSingleButton is never cancelable and only ever
 * calls onPrimaryClick.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * A server-described dialog with one or two buttons.
 */
public class HookDialog {
    public interface Listener {
        void onPrimaryClick();

        void onCancelClick();
    }

    private final Activity activity;
    private Dialog dialog;

    public HookDialog(Activity activity) {
        this.activity = activity;
    }

    public Dialog showTwoButtons(String title, String message, String primaryText, String cancelText,
                                 boolean cancelable, Listener listener) {
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(primaryText, (d, which) -> listener.onPrimaryClick())
                .setNegativeButton(cancelText, (d, which) -> listener.onCancelClick())
                .show();
        return dialog;
    }

    /** tip, when given, shows under the message. */
    public Dialog showSingleButton(String title, String message, String text, String tip, Listener listener) {
        // Both texts present are joined by a newline: "Update" and "Ready" give two lines. A
        // single present text is used alone, and both null leave the body null.
        String body = tip == null ? message : message == null ? tip : message + "\n" + tip;
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(body).setCancelable(false)
                .setPositiveButton(text, (d, which) -> listener.onPrimaryClick())
                .show();
        return dialog;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
