/*
 * Adds input control and backgrounds to SliderView's text setters. Whether sliding is enabled can
 * be read back, and the backgrounds are passed as two ints, one for the button and one for the
 * track.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import com.peltelin.driver.ui.widget.slider.SliderListener;

/**
 * A slide-to-confirm control as the screens use it: its texts, whether it can be slid, who hears
 * a completed slide, and the backgrounds of the button and its track.
 */
public interface SliderContent extends SliderView {

    void setClickable(boolean clickable);

    void setViewListener(SliderListener listener);

    boolean isEnabledForSlide();

    void setBackgrounds(int slideButton, int slideContainer);
}
