/*
 * A 70dp floating window that shows the driver's state, acts on taps and can be dragged.
 * onStateChanged stores the state, sets the title and message texts, and starts an icon animation.
 * That animation is scale-down, scale-up followed by an endless pulse, or scale-down followed by
 * an endless shake. Follow-up steps are chained through listener classes that receive this view.
 * onClick later reads the same state to pick an action. Touch handling moves the window through
 * PositionController, tells a tap from a drag by the touch slop, and places the window at the
 * nearer side edge on release.
 */
package com.peltelin.driver.assistantwindow.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.default_;
import androidx.annotation.synchronized_;

import com.didi.sdk.business.api.DriverStatusService;
import com.didi.sdk.business.api.LogService;
import com.didi.sdk.foundation.tools.AppLauncher;
import com.didi.sdk.tools.utils.ClickUtils;
import com.didi.sdk.tools.utils.DisplayUtils;
import com.didi.sdk.tools.utils.ScreenUtils;
import com.didi.sdk.tools.widgets.KfTextView;
import com.peltelin.driver.R;
import com.peltelin.driver.assistantwindow.state.OnStateChangedListener;

/**
 * 司机助手悬浮窗
 */
class FloatView extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        OnStateChangedListener {

    private static final String LOG_TAG = "FloatView -> ";

    /**
     * The icon scale moves only between SCALE_SMALL and SCALE_FULL. The animate methods compare
     * the current scaleX with these exact values to decide whether a scale step is needed or can
     * be skipped.
     */
    private static final float SCALE_SMALL = 0.8571f;
    private static final float SCALE_FULL = 1.0f;
    private static final float SCALE_DEFAULT = SCALE_SMALL;

    /**
     * Durations are in milliseconds. A shake swing lasts 40 ms. A scale-down lasts 300 ms. A
     * scale-up and each pulse leg last 700 ms.
     */
    private static final int SHAKE_DURATION = 40;
    private static final int ANIM_DURATION_SHORT = 300;
    private static final int ANIM_DURATION_LONG = 700;

    /**
     * The last value given to onStateChanged. Before any call it is 0, so an early tap takes the
     * state-0 action.
     */
    @OnStateChangedListener.State
    private int state;

    // 悬浮窗宽高
    private final int viewWidth, viewHeight;
    // 布局view
    private final KfTextView titleView, messageView;
    private final ImageView loadingView, iconView;
    // 当前动画
    Animator currentAnimator;
    // 代理控制位置
    @default_
    final PositionController positionController;
    // 屏幕高宽尺寸
    private final int screenWidth, screenHeight;
    // 拖动坐标
    float touchDownX, touchDownY, lastX, lastY;
    // 松手时是否按点击处理
    boolean clickPending;
    // 位置代理
    public interface PositionController {
        /**
         * Coordinates are in the same screen pixels as MotionEvent raw positions, because onTouch
         * adds raw drag deltas to getX and getY and passes the sums to moveTo.
         */
        int getX();

        int getY();

        void moveTo(int x, int y);
    }
    // 目标位置
    int targetX;
    // 判定为拖动的最小滑动距离
    private final int touchSlop;

    /**
     * The constructor inflates the layout into this view, looks up the four child views, and
     * registers this view as its own click and touch listener. Both size fields come from the same
     * 70dp dimension, so the window is square.
     */
    FloatView(@default_ Context context, @default_ PositionController posController) {
        super(context);
        positionController = posController;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        screenHeight = DisplayUtils.getScreenHeight(context);
        screenWidth = ScreenUtils.getScreenWidth();

        viewWidth = context.getResources().getDimensionPixelSize(R.dimen._70_dp);
        viewHeight = context.getResources().getDimensionPixelSize(R.dimen._70_dp);

        LayoutInflater.from(context).inflate(R.layout.layout_float_window, this, true);
        titleView = findViewById(com.sdk.address.R.id.tv_title);
        messageView = findViewById(R.id.tv_msg);
        loadingView = findViewById(R.id.iv_bg);
        iconView = findViewById(com.sdk.address.R.id.iv_icon);
        // The icon starts at SCALE_DEFAULT, which equals SCALE_SMALL. So the first
        // animateScaleDown does nothing, and the first animateScaleUp animates from small to full.
        iconView.setScaleX(SCALE_DEFAULT);
        iconView.setScaleY(SCALE_DEFAULT);
        setOnClickListener(this);
        setOnTouchListener(this);
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops and forgets any recorded animator and clears the shake offsets when the view
        // leaves the window.
        resetAnimation();
        super.onDetachedFromWindow();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    @Override
    @synchronized_
    public void onStateChanged(@OnStateChangedListener.State int state) {
        LogService.getInstance().log(LOG_TAG + "onStateChanged: " + state);
        // The state is stored before the switch, so a click after this call already acts on the
        // new state.
        this.state = state;
        // States 1 to 3 mark the view selected. Only states 0 and 1 show the message line. Any
        // other value is logged and stored but changes no text or animation.
        switch (state) {
            case 0:
                setSelected(false);
                animateScaleDown();
                titleView.setText("\u4f11\u606f\u4e2d");
                messageView.setText("\u70b9\u51fb\u51fa\u8f66");
                messageView.setVisibility(VISIBLE);
                break;
            case 1:
                setSelected(true);
                animateScaleUp();
                titleView.setText("\u542c\u5355\u4e2d");
                messageView.setText("\u70b9\u51fb\u6536\u8f66");
                messageView.setVisibility(VISIBLE);
                break;
            case 2:
                setSelected(true);
                scaleDownThenShake();
                titleView.setText("\u6765\u5355\u4e86");
                messageView.setVisibility(GONE);
                break;
            case 3:
                setSelected(true);
                animateScaleDown();
                titleView.setText("\u670d\u52a1\u4e2d");
                messageView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Any running animation is stopped first. Both axes then shrink together from their current
     * scale to SCALE_SMALL over 300 ms. When scaleX is already exactly SCALE_SMALL, no animation
     * starts.
     */
    private void animateScaleDown() {
        resetAnimation();
        if (iconView.getScaleX() != SCALE_SMALL) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX",
                    iconView.getScaleX(), SCALE_SMALL).setDuration(ANIM_DURATION_SHORT);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY",
                    iconView.getScaleY(), SCALE_SMALL).setDuration(ANIM_DURATION_SHORT);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(ANIM_DURATION_SHORT);
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            animatorSet.addListener(new ScaleDownEndListener(this));
            animatorSet.start();
        }
    }

    /**
     * Same shrink as animateScaleDown, but ShakeAfterScaleListener is attached for the step after
     * it. When the icon is already small, the shake starts at once.
     */
    private void scaleDownThenShake() {
        resetAnimation();
        if (iconView.getScaleX() != SCALE_SMALL) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX",
                    iconView.getScaleX(), SCALE_SMALL).setDuration(ANIM_DURATION_SHORT);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY",
                    iconView.getScaleY(), SCALE_SMALL).setDuration(ANIM_DURATION_SHORT);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(ANIM_DURATION_SHORT);
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            animatorSet.addListener(new ShakeAfterScaleListener(this));
            animatorSet.start();
        } else {
            startShake();
        }
    }

    private void resetAnimation() {
        if (currentAnimator != null) {
            // Listeners are removed before pause or cancel, so the end callbacks that chain the
            // next animation do not fire for an interrupted one.
            currentAnimator.removeAllListeners();
            // From API 19 the recorded animator is paused, and on older versions it is cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                currentAnimator.pause();
            } else {
                currentAnimator.cancel();
            }
            currentAnimator = null;
        }
        // Zeroing translationX undoes a shake stopped mid-swing, which would otherwise leave the
        // icon and background shifted by up to 4 px.
        iconView.setTranslationX(0);
        loadingView.setTranslationX(0);
    }

    /**
     * The icon and the loading background swing together between -4 and 4 px horizontally, 40 ms
     * per swing, reversing endlessly. The set is handed to ShakeListener.
     */
    final void startShake() {
        ObjectAnimator iconAnimator = ObjectAnimator
                .ofFloat(iconView, "translationX", -4, 4)
                .setDuration(SHAKE_DURATION);
        iconAnimator.setRepeatMode(ValueAnimator.REVERSE);
        iconAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ObjectAnimator loadingAnimator = ObjectAnimator
                .ofFloat(loadingView, "translationX", -4, 4)
                .setDuration(SHAKE_DURATION);
        loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(SHAKE_DURATION);
        animatorSet.playTogether(iconAnimator, loadingAnimator);
        animatorSet.addListener(new ShakeListener(this, animatorSet));
        animatorSet.start();
    }

    /**
     * The icon grows from its current scale to SCALE_FULL over 700 ms with ease-in-out.
     * ScaleUpListener is attached for the next step. At full scale already, the pulse starts
     * directly.
     */
    private void animateScaleUp() {
        resetAnimation();
        if (iconView.getScaleX() != SCALE_FULL) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX",
                    iconView.getScaleX(), SCALE_FULL).setDuration(ANIM_DURATION_LONG);
            scaleXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY",
                    iconView.getScaleY(), SCALE_FULL).setDuration(ANIM_DURATION_LONG);
            scaleYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(ANIM_DURATION_LONG);
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
            animatorSet.addListener(new ScaleUpListener(this));
            animatorSet.start();
        } else {
            startPulse();
        }
    }

    /**
     * The icon pulses from 1.0 down to SCALE_SMALL and back, 700 ms each way, so one full beat
     * takes 1.4 s. It repeats endlessly.
     */
    final void startPulse() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iconView, "scaleX", SCALE_FULL, SCALE_SMALL)
                .setDuration(ANIM_DURATION_LONG);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iconView, "scaleY", SCALE_FULL, SCALE_SMALL)
                .setDuration(ANIM_DURATION_LONG);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIM_DURATION_LONG);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.addListener(new PulseListener(this, animatorSet));
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too quick are ignored before the state is checked.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (state) {
            case 0:
                // 休息中，点击出车
                DriverStatusService.getInstance().goOnline();
                break;
            case 1:
                // 听单中，点击收车
                DriverStatusService.getInstance().goOffline(null);
                break;
            // States 2 and 3 bring the app to the front. An unknown state does nothing.
            case 2:
            case 3:
                AppLauncher.bringToFront(getContext());
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on down makes this view receive the move and up events of the same
            // gesture.
            case MotionEvent.ACTION_DOWN:
                touchDownX = lastX = event.getRawX();
                touchDownY = lastY = event.getRawY();
                clickPending = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once the finger has moved touchSlop pixels from the down point on either axis,
                // the tap is cancelled for the rest of the gesture. Only the next down sets it
                // again.
                if (Math.abs(event.getRawX() - touchDownX) >= touchSlop ||
                        Math.abs(event.getRawY() - touchDownY) >= touchSlop) {
                    clickPending = false;
                }
                // The window moves by the change since the previous event, not since the down. For
                // example, lastX 100 and raw x 112 give dX 12. The int cast drops fractions of a
                // pixel on each event.
                float dX = event.getRawX() - lastX, dY = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                positionController.moveTo((int) (positionController.getX() + dX),
                        (int) (positionController.getY() + dY));
                return true;
            // A pending tap fires performClick and so onClick. The side is then chosen by the
            // window's center. With screenWidth 1080 and width 210, x 400 gives center 505, which
            // is below 540, so targetX is EDGE_MARGIN. x 450 gives center 555, so targetX is 1080
            // − 210 − EDGE_MARGIN.
            case MotionEvent.ACTION_UP:
                if (clickPending) {
                    performClick();
                }
                // 贴靠到较近的屏幕边缘
                if ((positionController.getX() + getMeasuredWidth() / 2) >= (screenWidth / 2)) {
                    targetX = screenWidth - getMeasuredWidth() - FloatWindowConstants.EDGE_MARGIN;
                } else {
                    targetX = FloatWindowConstants.EDGE_MARGIN;
                }
                positionController.moveTo(targetX, positionController.getY());
                snapToEdge();
                // The up event counts as consumed after a drag and not after a tap.
                return !clickPending;
            default:
                return false;
        }
    }

    /**
     * The animator runs integer values from the current x to targetX, decelerating, for one
     * millisecond per pixel of distance. For example, a 300 px gap takes 300 ms. Each update goes
     * to SnapUpdateListener, which holds this view.
     */
    private void snapToEdge() {
        ValueAnimator animator = ValueAnimator
                .ofInt(positionController.getX(), targetX)
                .setDuration(Math.abs(positionController.getX() - targetX));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setTarget(this);
        animator.addUpdateListener(new SnapUpdateListener(this));
        animator.start();
    }
}
