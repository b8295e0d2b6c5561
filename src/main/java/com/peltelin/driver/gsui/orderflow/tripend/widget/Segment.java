/*
 * Builds a vertical layout from an inflated segment layout and shows a title in its text view. The
 * title's text and color come from the segmentTitle and segmentTitleColor attributes when given,
 * and setTitle and setTitleColor can change them later.
 */
package com.peltelin.driver.gsui.orderflow.tripend.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;

/**
 * A segment widget with a title, used in the trip end page.
 */
public class Segment extends LinearLayout {

    private TextView titleView;

    public Segment(Context context) {
        super(context, null);
        initView(context, null);
    }

    public Segment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context, attrs);
    }

    public Segment(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor nothing is inflated, so titleView stays null, and the setters check
        // for that and do nothing.
        if (isInEditMode()) return;

        this.setOrientation(VERTICAL);
        View rootView = inflate(context, R.layout.view_common_segment, this);

        titleView = rootView.findViewById(R.id.segment_text);

        // Without attributes, as with the one-argument constructor, the title text and color stay
        // as the layout sets them.
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Segment);
            String title = a.getString(R.styleable.Segment_segmentTitle);
            // A missing color attribute falls back to the segment_text_normal color resource.
            int textColor = a.getColor(R.styleable.Segment_segmentTitleColor, ContextCompat.getColor(context, R.color.segment_text_normal));
            // Both values are read out before recycling, since a recycled TypedArray must not be
            // read again.
            a.recycle();

            setTitle(title);
            setTitleColor(textColor);
        }
    }

    public void setTitle(CharSequence title) {
        if (null != titleView) {
            titleView.setText(title);
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (null != titleView) {
            titleView.setTextColor(color);
        }
    }

}
