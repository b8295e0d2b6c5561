/*
 * A button that is dragged to the right by touches its parent container forwards to handleTouch.
 * The button's own onTouchEvent only marks a down press and does not consume it, so the container
 * still gets the gesture. A down event records the start X, other moves shift the button, and a
 * cancel event resets the button. On release, the drag distance is compared with 40% of the
 * parent's width. Past that point, the button animates off the right edge and then reports
 * completion. Below it, the button returns to the start, animated or instantly, and reports a
 * reset.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * 滑动按钮：拖动距离超过父容器宽度的一定比例后滑出
 */
public class SlidingButton extends LinearLayout implements SliderView {

    /**
     * Set to true only by a down event that reaches this button. While false, handleTouch ignores
     * every event.
     */
    private boolean tracking = false;
    /**
     * The X position of the down event, in the coordinates of the event passed to handleTouch.
     * Every distance is measured from here.
     */
    private float touchStartX = 0;
    SlideListener listener;
    /**
     * The release threshold is this fraction of the parent's width.
     */
    private static final float SLIDE_THRESHOLD_RATIO = 0.4f;
    /**
     * When true, a short release animates back to the start. When false, the button jumps back at
     * once.
     */
    private boolean animateBackOnRelease;

    private TextView sliderTextView;
    private TextView feeTextView;

    public SlidingButton(Context context) {
        super(context);
        initView();
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.sliding_button_view, this);
        sliderTextView = findViewById(R.id.slider_text_view);
        feeTextView = findViewById(R.id.fee_text_view);
        setFeeTextVisible(false);
    }

    @Override
    public void setSliderText(String text) {
        sliderTextView.setText(text);
    }

    @Override
    public void setSliderTextSize(float size) {
        sliderTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setSliderTextColor(int color) {
        sliderTextView.setTextColor(color);
    }

    @Override
    public void setFeeText(String text) {
        feeTextView.setText(text);
    }

    @Override
    public void setFeeTextSize(float size) {
        feeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public void setFeeTextColor(int color) {
        feeTextView.setTextColor(color);
    }

    @Override
    public void setFeeTextVisible(boolean isShow) {
        feeTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 记录按下状态，事件本身不消费
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The button only records the press. Returning false lets the parent container handle the
        // whole gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tracking = true;
        }
        return false;
    }

    public void setListener(SlideListener listener) {
        bindListener(listener, false);
    }

    public void bindListener(SlideListener listener, boolean animateBackOnRelease) {
        this.listener = listener;
        this.animateBackOnRelease = animateBackOnRelease;
    }

    /**
     * 用于处理触摸事件，实现拖动操作 ---- 供外部赋予外层容器的事件
     */
    public void handleTouch(MotionEvent event) {
        // The container must forward the down event after this button's onTouchEvent has seen it,
        // or the start X is never recorded.
        if (!tracking) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            reset();
            listener.onSlideReset();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: in a 500 px parent, the threshold is 200 px. A release 250 px from the
            // start slides the button out, and a release at 150 px returns it.
            int totalSlideDistanceSoFar = (int) (event.getX() - touchStartX);
            View parent = (View) getParent();
            if (totalSlideDistanceSoFar > parent.getWidth() * SLIDE_THRESHOLD_RATIO) {
                animateToEnd(event);
            } else {
                if (animateBackOnRelease) {
                    animateBack(event);
                } else {
                    reset();
                }
                listener.onSlideReset();
            }
        } else {
            // Every other action, mainly moves, drags the button.
            moveWithFinger(event);
        }
    }

    public void moveWithFinger(MotionEvent event) {
        int totalSlideDistanceSoFar = (int) (event.getX() - touchStartX);
        // A leftward or zero drag does not move the button, and it stays at its last translation.
        if (totalSlideDistanceSoFar > 0) {
            setTranslationX(totalSlideDistanceSoFar);
            // The live ratio uses the button's own width. For a 300 px button the ratio reaches 1
            // at 120 px. Completion is reported once, when animateToEnd finishes.
            float dragRatio = totalSlideDistanceSoFar / (getWidth() * SLIDE_THRESHOLD_RATIO);
            listener.onSlideProgress(dragRatio);
        }
    }

    private void animateBack(MotionEvent event) {
        // The animation runs from the release offset back to 0, then calls reset, which also
        // clears tracking.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", event.getX() - touchStartX, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                reset();
            }
        });
        animator.start();
    }

    private void animateToEnd(MotionEvent event) {
        // The end value is the parent's width plus the button's width, which puts the button past
        // the container's right edge. It stays there until reset is called.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", event.getX() - touchStartX,
                ((View) getParent()).getWidth() + getWidth());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listener.onSlideComplete();
            }
        });
        animator.start();
    }

    /**
     * Clears tracking, so events are ignored until the next down event on the button.
     */
    public void reset() {
        setTranslationX(0);
        tracking = false;
        touchStartX = 0;
    }

    /**
     * onSlideProgress receives the ratio from moveWithFinger, onSlideReset is called after a
     * cancel or a short release, and onSlideComplete is called after the slide-out animation.
     */
    interface SlideListener {

        void onSlideStart();

        void onSlideProgress(float percent);

        void onSlideReset();

        void onSlideComplete();
    }
}
