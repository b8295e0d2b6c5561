/*
 * Relative layout that fits only the bottom system-window inset and records the left, top and
 * right insets in systemInsets. On older platforms fitSystemWindows zeroes those three sides of
 * the Rect before passing it on. On newer ones onApplyWindowInsets does the same by passing on a
 * replaced WindowInsets.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
    /**
     * Slots 0, 1 and 2 hold left, top and right; slot 3 is never written here.
     */
    private int[] systemInsets = new int[4];

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Records the left, top and right insets and only lets the bottom inset through.
    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        // Below KITKAT the Rect passes through unchanged, so all four sides are fitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.systemInsets[0] = insets.left;
            this.systemInsets[1] = insets.top;
            this.systemInsets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Before KITKAT_WATCH the insets are returned as they are, without calling super.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return insets;
        }
        this.systemInsets[0] = insets.getSystemWindowInsetLeft();
        this.systemInsets[1] = insets.getSystemWindowInsetTop();
        this.systemInsets[2] = insets.getSystemWindowInsetRight();
        // For example, insets of 0, 63, 0, 126 reach super as 0, 0, 0, 126.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
    }
}
