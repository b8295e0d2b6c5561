/*
 * Shows one progress dialog at a time through a main-looper handler. show first calls dismiss,
 * which removes any pending time-out and closes the current dialog, then opens a new indeterminate
 * dialog. When timed, it posts the shared timeout runnable, which only calls dismiss. Since
 * dismiss always removes that runnable, an old time-out never closes a newer dialog.
 */
package com.peltelin.driver.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * One loading indicator at a time, closed by dismiss or after its time-out.
 */
public final class LoadingManager {
    private static final LoadingManager INSTANCE = new LoadingManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::dismiss;
    private ProgressDialog dialog;

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, boolean cancelable, int messageRes, boolean timed, int timeoutSeconds) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = ProgressDialog.show(activity, null, messageRes != 0 ? activity.getString(messageRes) : null,
                true, cancelable);
        if (timed) {
            // The long multiply keeps the delay exact: 30 seconds becomes 30000 ms.
            handler.postDelayed(timeout, timeoutSeconds * 1000L);
        }
    }

    public void dismiss() {
        handler.removeCallbacks(timeout);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
