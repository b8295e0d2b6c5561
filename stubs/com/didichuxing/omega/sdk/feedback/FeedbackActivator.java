/* Stand-in for the analytics SDK's feedback entry (shake-to-report); nothing is collected here. */
package com.didichuxing.omega.sdk.feedback;

import android.app.Application;

public final class FeedbackActivator {
    private FeedbackActivator() {
    }

    public static void start(Application application) {
    }
}
