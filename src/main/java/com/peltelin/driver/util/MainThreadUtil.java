/*
 * Holds its own main-looper Handler. cancelPending removes only messages posted to that handler,
 * so posts made through other Handlers, HandlerUtil's included, stay queued. openCustomerService
 * opens the customer-service URL through the activity stack.
 */
package com.peltelin.driver.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.didi.sdk.business.api.ActivityStack;

/**
 * Main-thread helpers: dropping pending posts, and opening customer service.
 */
public final class MainThreadUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainThreadUtil() {
    }

    /** Drops every post still waiting. */
    public static void cancelPending() {
        MAIN.removeCallbacksAndMessages(null);
    }

    /** Opens the customer-service page of the driver server. */
    public static void openCustomerService(Context context) {
        // The URL is plain concatenation, so otherApiBase must end with a slash for the path to
        // join correctly.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.otherApiBase + "customer_service"));
        ActivityStack.start(context, intent);
    }
}
