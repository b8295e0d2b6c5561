/*
 * Listening button with a text label and a looping animation. The animator is built on the first
 * start and reused after that. setVisibility ties the animation to visibility: VISIBLE starts it,
 * and any other value cancels it and clears listeningEnabled.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.BaseLayout;

public class NListeningButton extends BaseLayout {

    TextView statusTextView;
    private TextView listeningTextView;
    private ValueAnimator listeningAnimator;
    /**
     * Starts true; it becomes false when the button is hidden or setListeningDisabled is called.
     */
    private boolean listeningEnabled = true;

    public NListeningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit() {
        listeningTextView = findViewById(R.id.txt_listening_order);
        statusTextView    = findViewById(R.id.tv_status2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_control_panel_n_listening_button;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // For VISIBLE the animation starts and the flag keeps its value. GONE or INVISIBLE cancels
        // the animation and sets the flag false.
        if (visibility == View.VISIBLE) {
            startListeningAnimation();
            if (!listeningEnabled) {
                setListeningDisabled();
            } else {
                setListeningEnabled();
            }
        } else {
            stopListeningAnimation();
            setListeningDisabled();
        }
    }

    public void startListeningAnimation() {
        // Built once: it steps through 0 to 4, lasting 1500 ms, runs linear and restarts forever.
        // Each of 0 to 3 holds for about 375 ms, and both listeners receive this button.
        if (listeningAnimator == null) {
            listeningAnimator = ValueAnimator.ofInt(0, 1, 2, 3, 4);
            this.listeningAnimator.setDuration(1500L);
            this.listeningAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.listeningAnimator.setRepeatMode(ValueAnimator.RESTART);
            this.listeningAnimator.setInterpolator(new LinearInterpolator());
            this.listeningAnimator.addUpdateListener(new AnimationUpdateListener(this));
            this.listeningAnimator.addListener(new AnimationStateListener(this));
        }
        this.listeningAnimator.start();
    }

    public void stopListeningAnimation() {
        if (this.listeningAnimator != null) {
            // Cancelling keeps the animator, so the next start reuses it without adding listeners
            // again.
            this.listeningAnimator.cancel();
        }
    }

    public void setListeningEnabled() {
        listeningEnabled = true;
    }

    public void setListeningDisabled() {
        listeningEnabled = false;
    }

    public void setListeningTxt(String listeningTxt) {
        listeningTextView.setText(listeningTxt);
    }

    public void setListeningStatus(String statusStr, int orderStatus) {
    }
}
