/*
 * Sets the listening button's alpha from each step of an integer animator, so the button pulses
 * between dim and fully shown.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.ValueAnimator;

/**
 * Pulses the listening button with the animator's step (0 to 4).
 */
class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NListeningButton button;

    AnimationUpdateListener(NListeningButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Step 0 gives 0.6 and step 4 gives 1.0 (0.6 + 0.1 × 4); the cast needs an int-valued
        // animator.
        button.setAlpha(0.6f + 0.1f * (Integer) animation.getAnimatedValue());
    }
}
