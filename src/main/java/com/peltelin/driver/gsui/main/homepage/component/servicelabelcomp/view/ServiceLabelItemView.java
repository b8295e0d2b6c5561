/*
 * Shows one title/value pair and an optional arrow. A value with a decimal point is drawn smaller
 * from the point onward, and the arrow appears only when a link is given. onInit looks up the four
 * child views that bindInfo later fills, so bindInfo needs onInit to have run first. An empty
 * value hides the whole group instead.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.base.BaseLayout;
import com.peltelin.driver.sdk.util.StringUtils;

public class ServiceLabelItemView extends BaseLayout
{
    /**
     * Passed to setTextSize(float), which TextView reads as scaled pixels (sp).
     */
    private static final int TEXT_SIZE = 36;
    private View arrowView;
    private LinearLayout groupView;
    private TextView titleView;
    private TextView valueView;
    
    public ServiceLabelItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public ServiceLabelItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
    
    public ServiceLabelItemView(final Context context) {
        super(context);
    }
    
    @Override
    protected void onInit() {
        this.groupView = this.findViewById(R.id.announce_all_main_info_group);
        this.valueView = this.findViewById(R.id.announce_main_info_value);
        this.titleView = this.findViewById(R.id.announce_main_info_title);
        this.arrowView = this.findViewById(R.id.announce_main_info_title_arrow);
    }
    
    public void bindInfo(final String title, final String text, final String url) {
        if (StringUtils.isEmpty(text)) {
            // Only the group is hidden; the title, value and arrow keep whatever an earlier call
            // set.
            this.groupView.setVisibility(View.GONE);
        }
        else {
            this.groupView.setVisibility(View.VISIBLE);
            this.valueView.setTextSize(TEXT_SIZE);
            final int index = text.indexOf(".");
            // indexOf gives -1 when there is no dot and 0 for a leading dot, and both skip the
            // span. For "12.50" the index is 2, so ".50" is drawn at the _24 size and "12" at
            // 36sp.
            if (index > 0 && index < text.length()) {
                // Show the part from the decimal point on in a smaller size
                final SpannableStringBuilder spannedText = new SpannableStringBuilder(text);
                // getDimension returns pixels, truncated to int for AbsoluteSizeSpan; with
                // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not take the span.
                spannedText.setSpan(new AbsoluteSizeSpan((int)this.getDimen(R.dimen._24)), index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.valueView.setText(spannedText);
            }
            else {
                this.valueView.setText(text);
            }
            String titleText = title;
            // A null or empty title is shown as an empty string.
            if (StringUtils.isEmpty(title)) {
                titleText = "";
            }
            this.titleView.setText(titleText);
            // The url only decides the arrow's visibility; it is neither stored nor opened here.
            if (!StringUtils.isEmpty(url)) {
                this.arrowView.setVisibility(View.VISIBLE);
            }
            else {
                this.arrowView.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Resolves against the context from ActivityContextProvider, not this view's own context.
     */
    private float getDimen(final int resId) {
        return ActivityContextProvider.getContext().getResources().getDimension(resId);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.announce_main_info_layout;
    }
}
