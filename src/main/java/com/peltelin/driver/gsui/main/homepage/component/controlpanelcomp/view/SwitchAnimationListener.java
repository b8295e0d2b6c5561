/*
 * When the switch animation ends, the panel is moved to its online state, so the state change
 * waits for the visual switch to finish.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the cross-fade to the go-offline button ends, the panel shows the online state.
 */
class SwitchAnimationListener extends AnimatorListenerAdapter {
    private final NControlPanelView view;

    SwitchAnimationListener(NControlPanelView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // On Android a cancelled animator also reports its end, so a cancelled switch still lands
        // here.
        view.showOnlineState();
    }
}
