/* Stand-in for an obfuscated entry of the wireless security SDK, called once the launcher hands
 * over; it has nothing to report here. */
package com.didi.security.wireless.adapter;

public final class case_ {
    private case_() {
    }

    public static void if__6() {
    }
}
