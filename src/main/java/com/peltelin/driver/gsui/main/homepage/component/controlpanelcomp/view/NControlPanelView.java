/*
 * Home control panel with two states. Offline shows only the start-off button; online shows the
 * end-off button, its divider and the listening button. onInit binds the child views, and most
 * methods assume it has run. Only initView, disableListening and the two listening-animation
 * methods check the listening button for null. Showing or hiding the listening button also starts
 * or stops its animation through NListeningButton.setVisibility, so the state methods drive the
 * animation too. refreshOnlineStatus picks the state from CarStatusManager.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.ui.RideTextView;

/**
 * 首页控制面板
 */
public class NControlPanelView extends BaseLayout implements ControlPanelView {

    /**
     * Length of the cross-fade in switchToEndOffAnimated, in milliseconds.
     */
    public static final int ANIMATION_DURATION_MS = 50;
    private NListeningButton listeningBtn;
    /**
     * Package-visible, unlike the other child views, so code in this package can reach it
     * directly.
     */
    RideTextView startOffButton;
    private RideTextView endOffButton;
    private View endOffDivider;

    public NControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NControlPanelView(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        bindViews();
    }

    //获取布局对象
    private void bindViews() {
        startOffButton = findViewById(R.id.btn_start_off);
        endOffButton = findViewById(R.id.btn_end_off);
        endOffDivider = findViewById(R.id.v_btn_end_off_divider);
        listeningBtn = findViewById(R.id.btn_listening);
        // The end-off label is set from resources at bind time rather than left to the layout.
        endOffButton.setText(R.string.main_control_panel_end_off);
    }

    @Override
    public void setOnStartOnlineListener(@NonNull View.OnClickListener onClickListener) {
        startOffButton.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnGoOfflineListener(@NonNull View.OnClickListener onClickListener) {
        endOffButton.setOnClickListener(onClickListener);
    }

    @Override
    public void switchToEndOffAnimated() {
        // Running view animations on both buttons are cleared first. Over 50 ms the end-off button
        // fades from alpha 0 to 1 while start-off fades from 1 to 0. SwitchAnimationListener is
        // given this view.
        startOffButton.clearAnimation();
        endOffButton.clearAnimation();
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(endOffButton, "alpha", 0F, 1F);
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(startOffButton, "alpha", 1F, 0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION_MS);
        animatorSet.playTogether(hideAnimator, showAnimator);
        animatorSet.start();
        animatorSet.addListener(new SwitchAnimationListener(this));
    }

    @Override
    public void showOnlineState() {
        // Making the listening button visible starts its looping animation.
        startOffButton.setVisibility(View.GONE);
        setShowModeChange(true);
        endOffButton.setVisibility(View.VISIBLE);
        endOffDivider.setVisibility(View.VISIBLE);
        listeningBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStartOffState() {
        // Hiding the listening button cancels its animation and sets its enabled flag to false.
        listeningBtn.setVisibility(View.GONE);
        endOffButton.setVisibility(View.GONE);
        endOffDivider.setVisibility(View.GONE);
        startOffButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView() {
        // Only the listening button's enabled flag changes; the null check covers calls made
        // before the views are bound.
        if (listeningBtn != null) {
            listeningBtn.setListeningEnabled();
        }
    }

    @Override
    public void disableListening() {
        if (listeningBtn != null) {
            listeningBtn.setListeningDisabled();
        }
    }

    @Override
    public void clickEndOffButton() {
        // Runs whatever listener setOnGoOfflineListener installed, just like a tap.
        endOffButton.performClick();
    }

    @Override
    public void clickStartOffButton() {
        startOffButton.performClick();
    }

    @Override
    public void refreshOnlineStatus() {
        // Online shows the end-off controls; anything else returns to the single start-off button.
        if (CarStatusManager.getInstance().isOnline()) {
            showOnlineState();
        } else {
            showStartOffState();
        }
    }

    @Override
    public void stopListeningIfVisible() {
        // Only a visible button is animated, so a hidden listening button keeps its animation
        // stopped.
        if (listeningBtn != null && listeningBtn.getVisibility() == View.VISIBLE) {
            listeningBtn.stopListeningAnimation();
        }
    }

    @Override
    public void startListeningIfVisible() {
        if (listeningBtn != null && listeningBtn.getVisibility() == View.VISIBLE) {
            listeningBtn.startListeningAnimation();
        }
    }

    @Override
    public void setListeningStatus(String statusStr, int driverOrderStatus) {
        listeningBtn.setListeningStatus(statusStr, driverOrderStatus);
    }

    @Override
    public void setListeningTxt(String listeningTxt) {
        listeningBtn.setListeningTxt(listeningTxt);
    }

    @Override
    public void setShowModeChange(boolean isShowModeChange) {
    }

    @Override
    public void setDriverRegisterStatus(boolean isRegistered) {
        // The start-off label is set from the same string whether isRegistered is true or false.
        startOffButton.setText(R.string.main_control_panel_start_off);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_n_panel_layout;
    }

    @Override
    public View getView() {
        // The layout itself serves as the panel's view.
        return this;
    }

}
