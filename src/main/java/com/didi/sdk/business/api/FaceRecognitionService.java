/*
 * Passes a FaceParams.Request to SafetyGod's face check and relays the pass or fail result to the
 * caller's Callback.
 */
package com.didi.sdk.business.api;

import com.didi.safety.god.api.SafetyGod;

/**
 * Starts a face check with the face-check SDK.
 */
public final class FaceRecognitionService {
    private static final FaceRecognitionService INSTANCE = new FaceRecognitionService();

    public interface Callback {
        void onResult(boolean passed);
    }

    public static FaceRecognitionService getInstance() {
        return INSTANCE;
    }

    public void startRecognition(FaceParams.Request request, Callback callback) {
        // request must not be null, since its fields are read first.
        SafetyGod.startFaceCheck(request.bizCode, request.sessionId, passed -> {
            // A null callback is allowed; the result is then dropped.
            if (callback != null) {
                callback.onResult(passed);
            }
        });
    }
}
