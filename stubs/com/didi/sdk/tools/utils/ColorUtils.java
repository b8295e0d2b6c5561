/* Stand-in for the tools SDK's colour helpers. */
package com.didi.sdk.tools.utils;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour with its alpha replaced by the fraction (0..1) of full opacity. */
    public static int setAlpha(int color, float alpha) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }
}
