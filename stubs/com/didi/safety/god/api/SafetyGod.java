/* Stand-in for the face-check safety SDK: reports a finished init to its callback and keeps the
 * event callback; a face check has no camera or face server here: it is recorded and reported as
 * not passed. */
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

    /** The face checks asked for, as "bizCode:session". */
    public static final java.util.List<String> STARTED_CHECKS = new java.util.ArrayList<>();

    public static void startFaceCheck(int bizCode, String session, InitCallback result) {
        STARTED_CHECKS.add(bizCode + ":" + session);
        result.onInit(false);
    }
}
