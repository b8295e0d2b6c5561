/*
 * Restyles an existing GradientDrawable in place instead of building a new one.
 */
package com.didi.sdk.foundation.tools;

import android.graphics.drawable.GradientDrawable;

/**
 * Drawable helpers.
 */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Gives the drawable a linear gradient from one colour to the other along the orientation. */
    public static GradientDrawable applyGradient(GradientDrawable drawable, int startColor, int endColor,
                                                 GradientDrawable.Orientation orientation) {
        // The same instance is changed and returned for chaining, so anything sharing this
        // drawable sees the new look; the two-entry array gives the start and end colours.
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setOrientation(orientation);
        drawable.setColors(new int[]{startColor, endColor});
        return drawable;
    }
}
