/* Stand-in for the device-info collector SDK's entry: keeps the application context. */
package com.didichuxing.security.safecollector;

import android.app.Application;
import android.content.Context;

public final class SafeCollectorEntry {
    static Context context;

    private SafeCollectorEntry() {
    }

    public static void init(Application application) {
        context = application;
    }
}
