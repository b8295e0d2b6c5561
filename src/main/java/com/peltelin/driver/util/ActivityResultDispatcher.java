/*
 * Keeps one handler per request code in a static SparseArray guarded by the class lock.
 * Registering the same code again replaces the earlier handler. dispatch removes the entry before
 * calling it, so each registration fires at most once and a result with no handler is dropped. The
 * handler runs while the lock is held.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands an activity result to the handler waiting for its request code, once.
 */
public final class ActivityResultDispatcher {
    private static final SparseArray<Handler> HANDLERS = new SparseArray<>();

    public interface Handler {
        void onResult(Activity activity, int resultCode, Intent data);
    }

    private ActivityResultDispatcher() {
    }

    public static synchronized void register(int requestCode, Handler handler) {
        HANDLERS.put(requestCode, handler);
    }

    public static synchronized void dispatch(Activity activity, int requestCode, int resultCode, Intent data) {
        Handler handler = HANDLERS.get(requestCode);
        HANDLERS.remove(requestCode);
        if (handler != null) {
            handler.onResult(activity, resultCode, data);
        }
    }
}
