/*
 * Sets or clears FLAG_NOT_TOUCHABLE on an activity window: the given context when it is an
 * activity, otherwise the top of the activity stack; with neither, nothing changes. The flag stays
 * until cleared, so each setBusy(true) needs a later setBusy(false) that reaches the same
 * activity.
 */
package com.peltelin.driver.util;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.didi.sdk.business.api.ActivityStack;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** While busy, the screen on top takes no touches. */
    public static void setBusy(Context context, boolean busy) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        if (busy) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
