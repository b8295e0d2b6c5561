/*
 * Sends every touch event on the slider's track to the sliding button's handleTouch.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the touches on the slider's track to its button, which follows the finger from there.
 */
final class SlideTouchListener implements View.OnTouchListener {

    private final SliderBottom sliderBottom;

    SlideTouchListener(SliderBottom sliderBottom) {
        this.sliderBottom = sliderBottom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards down, move and up alike, so the button sees the whole gesture.
        sliderBottom.slidingButton.handleTouch(event);
        // Taking the press keeps the rest of the gesture coming to the track.
        return true;
    }
}
