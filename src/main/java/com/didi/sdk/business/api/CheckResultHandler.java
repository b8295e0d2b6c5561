/*
 * Shows a failed check's message to the driver as a long toast through ToastService.
 */
package com.didi.sdk.business.api;

import android.widget.Toast;

/**
 * Tells the driver why a check failed.
 */
public final class CheckResultHandler {
    private static final CheckResultHandler INSTANCE = new CheckResultHandler();

    public static CheckResultHandler getInstance() {
        return INSTANCE;
    }

    public void handle(String result) {
        // A null result means there is nothing to show, so no toast appears.
        if (result != null) {
            ToastService.getInstance().show(result, Toast.LENGTH_LONG);
        }
    }
}
