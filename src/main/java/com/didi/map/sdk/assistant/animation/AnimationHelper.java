/*
 * Starts a 300 ms integer animation from start to end. Two adapters pass the start, every frame's
 * value and the end to the given AnimationCallback.
 */
package com.didi.map.sdk.assistant.animation;

import android.animation.ValueAnimator;

public class AnimationHelper {

    private static final int durationMs = 300;

    /**
     * Call this on a thread with a Looper, which ValueAnimator requires when it starts.
     */
    public static void animate(int start, int end, AnimationCallback callback) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setDuration(durationMs);
        valueAnimator.addUpdateListener(new AnimationUpdateListener(callback));
        valueAnimator.addListener(new AnimationListenerAdapter(callback));
        valueAnimator.start();
    }
}
