/*
 * The slider's text contract: text, size and color for the prompt and for the fee, plus the fee's
 * visibility.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

/**
 * The texts of a slider: the slide prompt and the fee shown beside it.
 */
public interface SliderView {

    void setSliderText(String text);

    void setSliderTextSize(float size);

    void setSliderTextColor(int color);

    void setFeeText(String text);

    void setFeeTextSize(float size);

    void setFeeTextColor(int color);

    void setFeeTextVisible(boolean visible);
}
