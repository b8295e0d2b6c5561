/*
 * Copies text to the system clipboard as a plain-text clip with no label, through the application
 * context, replacing the current primary clip.
 */
package com.peltelin.driver.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

/**
 * Puts text on the system clipboard.
 */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    public static void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) DriverApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
