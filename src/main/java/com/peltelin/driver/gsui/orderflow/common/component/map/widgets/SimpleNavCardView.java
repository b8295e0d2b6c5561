/*
 * Shows a card with optional from and to addresses, each with an icon, and an optional navigation
 * button behind a divider. Each setter hides its own views when StringUtils.isEmpty reports the
 * string empty. onAttachedToWindow adds a status-bar-height top margin once, when ScreenUtils
 * reports that one is needed. All constructors inflate the same layout through initViews, so every
 * view field is set before any setter can run.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ScreenUtils;

public class SimpleNavCardView extends LinearLayout {

    private ViewGroup naviLayout;
    private TextView naviButtonText;
    private ViewGroup naviButton;

    private TextView fromText;
    private ImageView fromIcon;
    private TextView toText;
    private ImageView toIcon;

    private View divider;

    public SimpleNavCardView(Context context) {
        super(context);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleNavCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public void setNaviListener(OnClickListener listener) {
        // Replaces any listener set earlier through this method or through setNaviButtonListener,
        // which targets the same button.
        naviButton.setOnClickListener(listener);
    }

    public void setFromAddress(String fromAddress) {
        if (!StringUtils.isEmpty(fromAddress)) {
            fromText.setText(fromAddress);
            fromText.setVisibility(VISIBLE);
            fromIcon.setVisibility(VISIBLE);
        } else {
            fromText.setVisibility(GONE);
            fromIcon.setVisibility(GONE);
        }
    }

    /**
     * Unlike setFromAddress, this writes the text even when it is empty, so a hidden row is also
     * cleared.
     */
    public void setToAddress(String toAddress) {
        boolean addressIsEmpty = StringUtils.isEmpty(toAddress);
        toText.setVisibility(addressIsEmpty ? GONE : VISIBLE);
        toIcon.setVisibility(addressIsEmpty ? GONE : VISIBLE);
        toText.setText(toAddress);
    }

    public void setNaviText(String naviText) {
        // An empty label hides both the divider and the whole navigation area; the old label stays
        // in the hidden button.
        if (StringUtils.isEmpty(naviText)) {
            divider.setVisibility(GONE);
            naviLayout.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
            naviLayout.setVisibility(VISIBLE);
            naviButtonText.setText(naviText);
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.gopick_titlebar_layout, this);
        fromText = findViewById(R.id.txt_from);
        fromIcon = findViewById(R.id.img_from);
        toText = findViewById(R.id.txt_to);
        toIcon = findViewById(R.id.img_to);
        naviLayout = findViewById(R.id.layout_navi);
        naviButton = findViewById(R.id.btn_start_navi);
        naviButtonText = findViewById(R.id.btn_text_start_navi);
        divider = findViewById(R.id.divider);
        setFocusable(true);
    }

    /**
     * Stops the margin from being applied again when the view is reattached.
     */
    boolean marginApplied = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cast requires a LinearLayout parent; the margin is written into the existing params
        // object rather than passed through setLayoutParams.
        if (!marginApplied && ScreenUtils.needsTopMargin()) {
            ((LinearLayout.LayoutParams) getLayoutParams())
                    .topMargin = ScreenUtils.getStatusBarHeight(getContext());
            marginApplied = true;
        }
    }

    public SimpleNavCardView(Context context, ViewGroup parent, String tag) {
        super(context);
        initViews(context);
    }

    public void setNaviButtonListener(OnClickListener listener) {
        naviButton.setOnClickListener(listener);
    }
}
