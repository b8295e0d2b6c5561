/*
 * Reads colorPrimary from the application's theme on every call.
 */
package com.didi.sdk.business.api;

import android.util.TypedValue;

import com.peltelin.driver.R;

/**
 * The colours of the app's theme.
 */
public final class ThemeProvider {
    private static final ThemeProvider INSTANCE = new ThemeProvider();

    public static ThemeProvider getInstance() {
        return INSTANCE;
    }

    /** The theme's colorPrimary. */
    public int getPrimaryColor() {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value. If the attribute is missing,
        // value.data stays 0, which reads as a transparent colour.
        CoreSdkInitializer.getInstance().getApplication().getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
