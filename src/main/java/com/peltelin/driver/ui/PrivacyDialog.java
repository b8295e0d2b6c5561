/*
 * Shows the privacy consent dialog with agree and reject buttons; back and outside touches do not
 * close it. Each button calls its own listener. Both listeners must be set before a button is
 * pressed, since the handlers call them without a null check. The fields are read at press time,
 * so a listener set after show still takes effect.
 */
package com.peltelin.driver.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.peltelin.driver.R;

/**
 * First-launch privacy consent: agree or reject, nothing else closes it.
 */
public class PrivacyDialog {
    public interface Listener {
        void onClick();
    }

    private final Activity activity;
    private Listener agreeListener;
    private Listener rejectListener;

    public PrivacyDialog(Activity activity) {
        this.activity = activity;
    }

    public void setAgreeListener(Listener listener) {
        agreeListener = listener;
    }

    public void setRejectListener(Listener listener) {
        rejectListener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_dialog_title)
                .setMessage(R.string.privacy_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> agreeListener.onClick())
                .setNegativeButton(R.string.privacy_reject, (dialog, which) -> rejectListener.onClick())
                .show();
    }
}
