/* Stand-in for the tools SDK's system-state check: the system is usable when the application's
 * data folder and the package manager answer. */
package com.didi.sdk.tools.utils;

import android.content.Context;

public final class SystemStateUtil {
    private SystemStateUtil() {
    }

    public static final class Checker {
        private Checker() {
        }

        public static boolean check(Context context) {
            return context.getFilesDir() != null && context.getPackageManager() != null;
        }
    }
}
