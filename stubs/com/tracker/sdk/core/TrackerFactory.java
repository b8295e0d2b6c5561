/* Stand-in for the tracking SDK's settings. */
package com.tracker.sdk.core;

import android.content.Context;

public class TrackerFactory {
    Context context;

    public void setContext(Context context) {
        this.context = context;
    }
}
