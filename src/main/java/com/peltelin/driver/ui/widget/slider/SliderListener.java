/*
 * A single callback fired once a slide to confirm has reached its end.
 */
package com.peltelin.driver.ui.widget.slider;

/**
 * Told when the driver has slid a slider all the way to confirm.
 */
public interface SliderListener {

    void onSlideComplete();
}
