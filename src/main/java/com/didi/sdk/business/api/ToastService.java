/*
 * Shows toasts through the application context, so no activity is needed.
 */
package com.didi.sdk.business.api;

import android.widget.Toast;

public final class ToastService {
    private static final ToastService INSTANCE = new ToastService();

    public static ToastService getInstance() {
        return INSTANCE;
    }

    /**
     * duration takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG. The call needs a thread with a
     * Looper, normally the main thread.
     */
    public void show(String text, int duration) {
        Toast.makeText(CoreSdkInitializer.getInstance().getApplication(), text, duration).show();
    }

    public void showToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        // resId must name a string resource; Toast resolves it itself.
        Toast.makeText(CoreSdkInitializer.getInstance().getApplication(), resId, Toast.LENGTH_SHORT).show();
    }
}
