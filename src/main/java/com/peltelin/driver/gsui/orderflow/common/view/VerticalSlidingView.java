/*
 * Swaps text between two stacked text views with a vertical animation. On each setText call, the
 * view currently shown moves from 0 to -100 px and fades out, while the other view takes the new
 * text, becomes visible, and moves from +100 px to 0 as it fades in. Both animations run for 500
 * ms. The parity of a counter decides which view leaves and which enters, so the two views
 * alternate on every call.
 */
package com.peltelin.driver.gsui.orderflow.common.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

public class VerticalSlidingView extends LinearLayout {
    private TextView textViewOne;
    private TextView textViewTwo;
    /**
     * An even count means the first view leaves and the second view enters. The count goes up by
     * one on each call.
     */
    private int flipCount = 0;
    private static final float ENTER_OFFSET = 100;  // 进入动画移动的距离
    private static final float EXIT_OFFSET = -100;  // 退出动画移动的距离
    private static final long ANIMATION_DURATION = 500; // 动画执行的总时长

    public VerticalSlidingView(Context context) {
        super(context);
        initView();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vertical_sliding_layout, this);
        textViewOne = findViewById(R.id.text_view_one);
        textViewTwo = findViewById(R.id.text_view_two);
    }

    public void setText(String textContent) {
        // Example: the first call, with a count of 0, puts the text in the second view. The second
        // call, with a count of 1, puts it in the first view.
        if (flipCount % 2 == 0) {
            flipCount++;
            animateOut(textViewOne);
            textViewTwo.setText(textContent);
            animateIn(textViewTwo);
        } else {
            flipCount++;
            animateOut(textViewTwo);
            textViewOne.setText(textContent);
            animateIn(textViewOne);
        }
    }

    private void animateIn(View view) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", ENTER_OFFSET, 0);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateAnimator).with(fadeAnimator);
        animatorSet.setDuration(ANIMATION_DURATION);
        // The entering view is made visible before its animation starts, so it is drawn from the
        // first frame at alpha 0.
        view.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    private void animateOut(View view) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, EXIT_OFFSET);
        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translateAnimator).with(fadeAnimator);
        animatorSet.setDuration(ANIMATION_DURATION);
        // The leaving view keeps its visibility and is hidden only by its alpha reaching 0.
        animatorSet.start();
    }

}
