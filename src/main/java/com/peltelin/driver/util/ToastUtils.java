/*
 * Shows toasts on the application context, so callers need no activity. The one-argument form is
 * short and showError is long. The two-argument form passes LENGTH_SHORT through and maps every
 * other value to LENGTH_LONG, since a toast accepts only those two.
 */
package com.peltelin.driver.util;

import android.widget.Toast;

import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /** Durations above LENGTH_LONG count as long; nothing shows for empty text. */
    public static void showToast(String text, int duration) {
        if (!StringUtils.isEmpty(text)) {
            Toast.makeText(DriverApplication.getInstance(), text,
                    duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        }
    }

    public static void showError(String text) {
        showToast(text, Toast.LENGTH_LONG);
    }
}
