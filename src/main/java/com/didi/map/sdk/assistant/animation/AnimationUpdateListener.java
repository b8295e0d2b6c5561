/*
 * Passes each frame's animated value to AnimationCallback.onUpdate and does nothing when the
 * callback is null.
 */
package com.didi.map.sdk.assistant.animation;

import android.animation.ValueAnimator;

final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final AnimationCallback callback;

    AnimationUpdateListener(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (callback != null) {
            // The cast holds because AnimationHelper builds the animator with ValueAnimator.ofInt,
            // whose animated values are Integers.
            callback.onUpdate((int) animation.getAnimatedValue());
        }
    }
}
