/*
 * Shows up to two bottom buttons from an inflated layout. setStyle picks which buttons show
 * through bit flags, hides the whole view when no flag is set, and uses wider side padding when
 * only one button is visible. setLeftButton and setRightButton set each button's text and listener
 * separately from its visibility.
 */
package com.peltelin.driver.gsui.orderflow.tripend.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;

import com.peltelin.driver.R;

public class BottomButtonsView extends FrameLayout {

    /**
     * Flags are combined with OR: LEFT is 1 and RIGHT is 2, so 3 asks for both buttons.
     */
    public @interface ButtonMode {
        int LEFT = 1;
        int RIGHT = 1 << 1;
    }

    private View buttonsContainer;

    private Button leftButton;
    private Button rightButton;

    private int smallPadding;
    private int largePadding;

    public BottomButtonsView(Context context) {
        super(context);

        initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public BottomButtonsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews();
    }

    /**
     * Runs from every constructor. Inflating with this as root attaches the layout here and
     * returns this view, so the lookups search inside it. The two paddings are read once, in
     * pixels, for setStyle.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.layout_bottom_btn_trip_end, this);

        buttonsContainer = view.findViewById(R.id.ll_buttons);
        rightButton = view.findViewById(R.id.btn_right);
        leftButton = view.findViewById(R.id.btn_left);

        Resources resources = getResources();
        smallPadding = resources.getDimensionPixelSize(R.dimen._5);
        largePadding = resources.getDimensionPixelSize(R.dimen._55);
    }

    public void setStyle(@BottomButtonsView.ButtonMode int buttonMode) {
        // count is how many buttons end up visible, and it picks the side padding below.
        int count = 0;
        if ((buttonMode & ButtonMode.LEFT) != 0) {
            leftButton.setVisibility(VISIBLE);
            count++;
        } else {
            leftButton.setVisibility(GONE);
        }

        if ((buttonMode & ButtonMode.RIGHT) != 0) {
            rightButton.setVisibility(VISIBLE);
            count++;
        } else {
            rightButton.setVisibility(GONE);
        }

        // Zero hides the whole view and leaves the padding unchanged. A nonzero value with neither
        // flag, such as 4, hides both buttons but still shows the view with the large padding.
        if (buttonMode == 0) {
            setVisibility(GONE);
        } else {
            // With mode 3 both buttons show and the small padding is used; with mode 2 only the
            // right button shows and the large padding is used. Top and bottom padding are read
            // back, so only the sides change.
            if (count == 2) {
                buttonsContainer.setPadding(smallPadding, buttonsContainer.getPaddingTop(), smallPadding, buttonsContainer.getPaddingBottom());
            } else {
                buttonsContainer.setPadding(largePadding, buttonsContainer.getPaddingTop(), largePadding, buttonsContainer.getPaddingBottom());
            }

            setVisibility(VISIBLE);
        }
    }

    public void setLeftButton(@StringRes int textId, View.OnClickListener listener) {
        leftButton.setText(textId);
        leftButton.setOnClickListener(listener);
    }

    public void setRightButton(@StringRes int textId, View.OnClickListener listener) {
        rightButton.setText(textId);
        rightButton.setOnClickListener(listener);
    }
}
