/*
 * Routes dialog requests to one private PlatformDialogService built on Android's AlertDialog and
 * ProgressDialog. showDialog builds an alert on the caller's activity and records it with
 * BaseRawActivity. init and notifyChanged bracket a load by showing, then removing, a single
 * indicator on the activity that ActivityStack has on top. The loading dialog is the only state,
 * held in the shared service, so one init pairs with one notifyChanged across all screens.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.didi.sdk.business.view.BaseRawActivity;

import java.util.List;

/**
 * Finds the dialog service: platform dialogs on the activity on top.
 */
public final class DialogServiceLocator {
    private static final DialogServiceLocator INSTANCE = new DialogServiceLocator();
    private static final DialogServiceProvider SERVICE = new PlatformDialogService();

    public static DialogServiceLocator getInstance() {
        return INSTANCE;
    }

    public static DialogServiceProvider getDialogService() {
        return SERVICE;
    }

    public void showDialog(Activity activity, DialogServiceProvider.DialogInfo info,
                           DialogServiceProvider.DialogListener listener) {
        SERVICE.show(activity, info, listener);
    }

    /** A screen starts loading its content: the loading indicator shows until notifyChanged. */
    public void init() {
        SERVICE.showLoading();
    }

    /** The screen's content arrived or changed: the loading indicator goes. */
    public void notifyChanged() {
        SERVICE.dismissLoading();
    }

    private static final class PlatformDialogService implements DialogServiceProvider {
        /**
         * The indicator now shown, or null. showLoading and dismissLoading keep at most one alive.
         */
        private ProgressDialog loading;

        /** The highlighted button is the positive one, the others negative and neutral. */
        @Override
        public void show(Activity activity, DialogInfo info, DialogListener listener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(info.title).setMessage(info.content).setCancelable(false);
            List<DialogInfo.DialogButtonInfo> buttons = info.button;
            // AlertDialog has one slot per button role, so the first plain button takes the
            // negative slot and later ones the neutral slot. Example: [A, B highlighted, C] gives
            // A negative, B positive and C neutral. A fourth plain button D replaces C in the
            // neutral slot, and a second highlighted button replaces B.
            boolean negativeTaken = false;
            for (int i = 0; buttons != null && i < buttons.size(); i++) {
                DialogInfo.DialogButtonInfo button = buttons.get(i);
                // A copy of the loop index fixed for the lambda, so the listener gets the button's
                // position in info.button.
                int index = i;
                DialogInterface.OnClickListener click = (dialog, which) -> {
                    if (listener != null) {
                        // data is always null from this dialog.
                        listener.onAction(index, button.type, null);
                    }
                };
                if (button.is_highlight) {
                    builder.setPositiveButton(button.text, click);
                } else if (!negativeTaken) {
                    builder.setNegativeButton(button.text, click);
                    negativeTaken = true;
                } else {
                    builder.setNeutralButton(button.text, click);
                }
            }
            // builder.show creates and shows the dialog. Because it is not cancelable, it closes
            // only through a button.
            BaseRawActivity.setCurrentDialog(builder.show());
        }

        @Override
        public void showLoading() {
            Activity top = ActivityStack.getInstance().getTopActivity();
            // With no live activity nothing shows. If an indicator is already showing, a second
            // init leaves it as it is.
            if (top != null && (loading == null || !loading.isShowing())) {
                // Indeterminate and not cancelable, with no title or message.
                loading = ProgressDialog.show(top, null, null, true, false);
            }
        }

        @Override
        public void dismissLoading() {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so the next showLoading always
            // builds a new one.
            loading = null;
        }
    }
}
