/* Stand-in for the wireless security SDK: keeps the parameters it is given. */
package com.didi.security.wireless.adapter;

import android.app.Application;

public final class SecurityAdapter {
    private static Object params;

    private SecurityAdapter() {
    }

    public static void init(Application application, Object securityParams) {
        params = securityParams;
    }
}
