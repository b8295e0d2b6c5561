/*
 * Lays out three children in a fixed order: a left button, a title and a right button. setTitle
 * sets all three at once, and setTitleHasBack leaves the right side hidden. The replace methods
 * find a side view by its index and swap it in place, so the left and right fields must always
 * point at the views that are currently attached.
 */
package com.didi.sdk.business.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The title bar above a screen's content: a left (back) view, the title and a right view.
 */
public class TitleBar extends LinearLayout {
    private final TextView title;
    /**
     * These fields are not final because replaceLeftView and replaceRightView rebind them to the
     * view that now sits at that position.
     */
    private View left;
    private View right;

    public TitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.title_bar_background);
        left = button(context.getString(R.string.title_bar_back));
        title = new TextView(context);
        title.setId(R.id.title_bar_title);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        right = button(null);
        addView(left);
        // A width of 0 with weight 1 lets the title take all the width the two side views leave,
        // so it stays centred between them.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right);
    }

    private TextView button(String text) {
        TextView button = new TextView(getContext());
        button.setPadding(24, 24, 24, 24);
        button.setText(text);
        // A null text gives a GONE view; that is how the right button starts and how replace fills
        // an emptied place.
        button.setVisibility(text == null ? GONE : VISIBLE);
        return button;
    }

    public void setTitleHasBack(String text, OnClickListener backListener) {
        setTitle(text, backListener, null, null);
    }

    /** A null listener hides its side; a right button shows only with text. */
    public void setTitle(String text, OnClickListener leftListener, String rightText, OnClickListener rightListener) {
        title.setText(text);
        left.setOnClickListener(leftListener);
        left.setVisibility(leftListener != null ? VISIBLE : GONE);
        // The right view may have been replaced by a view that is not a TextView, and its content
        // then stays as the caller built it.
        if (right instanceof TextView) {
            ((TextView) right).setText(rightText);
        }
        right.setOnClickListener(rightListener);
        // Visibility follows the text, not the listener, so a right listener without right text
        // stays hidden.
        right.setVisibility(rightText != null ? VISIBLE : GONE);
    }

    public void replaceLeftView(View view) {
        left = replace(left, view);
    }

    public void replaceRightView(View view) {
        right = replace(right, view);
    }

    /** Puts the view in place of the old one; null leaves an empty, hidden place. */
    private View replace(View old, View view) {
        View next = view != null ? view : button(null);
        // The index lookup puts the new view at the old one's position, so the left view stays
        // first and the right view stays last.
        int index = indexOfChild(old);
        removeViewAt(index);
        addView(next, index);
        return next;
    }
}
