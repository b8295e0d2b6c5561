/* Stand-in for the face-check safety SDK: reports a finished init to its callback and keeps the
 * event callback; no face check runs here. */
package com.didi.safety.god.api;

import android.content.Context;

public final class SafetyGod {
    private static EventCallback eventCallback;

    private SafetyGod() {
    }

    public interface InitCallback {
        void onInit(boolean success);
    }

    public interface EventCallback {
        void onEvent(String event);
    }

    public static void init(Context context, InitCallback callback) {
        callback.onInit(true);
    }

    public static void setCallback(EventCallback callback) {
        eventCallback = callback;
    }
}
