package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    
    /**
     * Only one listener is held per process; while this is set, a new registration is ignored.
     */
    private static ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    static int keyboardFlag = 0;
    
    private KeyboardUtils() {}
    
    /**
     * Hide the soft keyboard associated with the given view.
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
    
    /**
     * Show the soft keyboard for the given view.
     */
    public static void showKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as implicit, so a later HIDE_NOT_ALWAYS can close it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
    
    /**
     * Attach a touch listener to the given view that hides the soft keyboard.
     */
    public static void hideKeyboardOnTouch(View view) {
        if (view != null) {
            // Replaces any touch listener already set on the view.
            view.setOnTouchListener(new HideKeyboardOnTouchListener());
        }
    }
    
    /**
     * Listener interface for monitoring soft keyboard visibility changes.
     */
    public interface KeyboardListener {
        /** Called when the keyboard becomes visible. */
        void onKeyboardShown();
        /** Called when the keyboard becomes hidden. */
        void onKeyboardHidden();
    }
    
    /**
     * Register a global layout listener to detect soft keyboard visibility changes.
     */
    public static void registerKeyboardListener(final Activity activity,
                                                KeyboardListener listener) {
        // A null listener registers nothing and leaves any existing one in place.
        if (listener == null) {
            return;
        }
        // Later calls keep the first activity's decor view and listener; unregister first to
        // switch either.
        if (globalLayoutListener == null) {
            View decorView = activity.getWindow().getDecorView();
            globalLayoutListener = new KeyboardLayoutListener(decorView, listener);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }
    
    /**
     * Unregister the global layout listener to stop monitoring keyboard show/hide events.
     */
    public static void unregisterKeyboardListener(Activity activity) {
        if (globalLayoutListener == null) {
            return;
        }
        // Removal targets this activity's decor view, so pass the activity used at registration;
        // the field is cleared either way.
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        globalLayoutListener = null;
    }
}
