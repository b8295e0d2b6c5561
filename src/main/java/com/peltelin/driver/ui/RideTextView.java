/*
 * An AppCompat text view that adds nothing; its only constructor takes attributes, so it is
 * created by layout inflation or by a call that passes attributes.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class RideTextView extends AppCompatTextView {
    public RideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
