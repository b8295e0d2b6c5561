/*
 * Passes Animator start and end notifications on to an AnimationCallback and ignores cancel and
 * repeat. When the callback is null, every notification does nothing.
 */
package com.didi.map.sdk.assistant.animation;

import android.animation.Animator;

final class AnimationListenerAdapter implements Animator.AnimatorListener {

    final AnimationCallback callback;

    AnimationListenerAdapter(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (callback != null) {
            callback.onEnd();
        }
    }

    /**
     * Cancel is not passed on, but Android still calls onAnimationEnd after a cancel, so the
     * callback's onEnd runs in that case too.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
