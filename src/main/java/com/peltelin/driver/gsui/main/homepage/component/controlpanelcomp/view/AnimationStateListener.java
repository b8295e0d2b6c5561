/*
 * Resets the listening button to full opacity only when its pulse is cancelled; a normal end keeps
 * the last step's alpha.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A stopped pulse leaves the listening button fully shown.
 */
class AnimationStateListener extends AnimatorListenerAdapter {
    private final NListeningButton button;

    AnimationStateListener(NListeningButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancel can land mid-pulse, where alpha may be as low as 0.6.
        button.setAlpha(1f);
    }
}
