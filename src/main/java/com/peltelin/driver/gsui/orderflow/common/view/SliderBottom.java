/*
 * Combines a sliding button, a right-side image and a container into one slider control. The
 * attribute constructors inflate the layout and read the text, colour and size values for the
 * slider text and the fee text. Colours default to white and sizes default to 21 sp, and all of
 * these are forwarded to the sliding button. setViewListener sends the container's touches to a
 * touch listener built around this view. It also listens to the button: on completion, the locked
 * flag is set, the caller is notified, and an unlock is scheduled. setClickable enables or
 * disables both the button and its container.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.peltelin.driver.R;
import com.peltelin.driver.ui.widget.slider.SliderListener;
import com.peltelin.driver.util.helper.ViewHelper;

public class SliderBottom extends FrameLayout implements SliderContent, ViewHelper.Callback {

    private String sliderText;
    private String feeText;

    private int sliderTextColor;
    private int feeTextColor;

    private float sliderTextSize;
    private float feeTextSize;

    /**
     * This value is in sp units and is converted to pixels before use.
     */
    private static final float DEFAULT_TEXT_SIZE = 21;

    SlidingButton slidingButton;
    /**
     * Set to true when a slide completes, and set back to false by a task posted one second after
     * a completion or a reset.
     */
    boolean locked;
    private FrameLayout slideLayout;
    ImageView rightImage;

    public SliderBottom(Context context) {
        super(context);
    }

    public SliderBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.slider_bottom_view, this);
        slidingButton = findViewById(R.id.sl_button);
        rightImage = findViewById(R.id.right_image);
        slideLayout = findViewById(R.id.sl_layout);
        // The values are copied into fields before the TypedArray is recycled below, because it
        // cannot be read after recycle.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SliderBottom);
        // The size default of 21 is in sp, turned into the px the button applies.
        float defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, getResources().getDisplayMetrics());
        // getString returns null when the attribute is not set, and that null reaches the text
        // view as it is.
        sliderText = typedArray.getString(R.styleable.SliderBottom_sliderText);
        sliderTextColor = typedArray.getColor(R.styleable.SliderBottom_sliderTextColor, Color.WHITE);
        sliderTextSize = typedArray.getDimension(R.styleable.SliderBottom_sliderTextSize, defaultTextSize);

        feeText = typedArray.getString(R.styleable.SliderBottom_sliderFeeText);
        feeTextColor = typedArray.getColor(R.styleable.SliderBottom_sliderFeeTextColor, Color.WHITE);
        feeTextSize = typedArray.getDimension(R.styleable.SliderBottom_sliderFeeTextSize, defaultTextSize);
        typedArray.recycle();

        // The values read above are applied to the button in the same order for the slider text
        // and the fee text.
        setSliderText(sliderText);
        setSliderTextSize(sliderTextSize);
        setSliderTextColor(sliderTextColor);
        setFeeText(feeText);
        setFeeTextSize(feeTextSize);
        setFeeTextColor(feeTextColor);

        slidingButton.setGravity(Gravity.CENTER);
        setForegroundGravity(Gravity.CENTER);
    }

    /**
     * The same factor is used on both axes, so the image keeps its shape; a scale of 1 is its
     * natural size.
     */
    final void setRightScale(float scale) {
        rightImage.setScaleX(scale);
        rightImage.setScaleY(scale);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setSliderText(String text) {
        slidingButton.setSliderText(text);
    }

    @Override
    public void setSliderTextSize(float size) {
        slidingButton.setSliderTextSize(size);

    }

    @Override
    public void setSliderTextColor(int color) {
        slidingButton.setSliderTextColor(color);
    }

    @Override
    public void setFeeText(String feeText) {
        slidingButton.setFeeText(feeText);
    }

    @Override
    public void setFeeTextSize(float size) {
        slidingButton.setFeeTextSize(size);
    }

    @Override
    public void setFeeTextColor(int color) {
        slidingButton.setFeeTextColor(color);
    }

    @Override
    public void setFeeTextVisible(boolean visible) {
        slidingButton.setFeeTextVisible(visible);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Enabling first resets the button, which moves it back to the start and clears its
        // tracking. Disabling leaves the button wherever it is.
        if (clickable) {
            slidingButton.reset();
        }
        slidingButton.setEnabled(clickable);
        slideLayout.setEnabled(clickable);
    }

    @Override
    public void setViewListener(SliderListener listener) {
        // The container owns the drag gesture. The button's own onTouchEvent returns false, so the
        // touch reaches this container listener.
        slideLayout.setOnTouchListener(new SlideTouchListener(this));
        // setListener stores the listener with animateBackOnRelease set to false, so a short
        // release snaps the button back instantly.
        slidingButton.setListener(new SlidingButton.SlideListener() {
            @Override
            public void onSlideStart() {

            }

            @Override
            public void onSlideProgress(float dragRatio) {

            }

            @Override
            public void onSlideReset() {
                scheduleUnlock();
            }

            @Override
            public void onSlideComplete() {
                // The locked flag is set before the caller is notified, so any code that checks it
                // during the callback already sees the control as locked.
                locked = true;
                listener.onSlideComplete();
                scheduleUnlock();
            }
        });
    }

    final void scheduleUnlock() {
        // A Handler built without arguments uses the calling thread's Looper, so this must run on
        // a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        // Each call posts its own task and none are cancelled, so any pending task clears locked
        // when it runs.
        handler.postDelayed(() -> {
            locked = false;
        }, 1000);
    }

    @Override
    public boolean isEnabledForSlide() {
        return slidingButton.isEnabled();
    }

    @Override
    public void setBackgrounds(int slideButton, int slideContainer) {
        // Both arguments are drawable resource ids. The first is for the button and the second is
        // for its container.
        slidingButton.setBackgroundResource(slideButton);
        slideLayout.setBackgroundResource(slideContainer);
    }

}
