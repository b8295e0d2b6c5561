/* Stand-in for the wireless security SDK's launch hook, called once the launcher hands over; it has
 * nothing to report here. */
package com.didi.security.wireless.adapter;

public final class SecurityLaunchHook {
    private SecurityLaunchHook() {
    }

    public static void onLaunched() {
    }
}
