/* Stand-in for the Apollo SDK's toggle manager: there is no toggle server; toggles live in memory,
 * a run or test sets one with setToggle, and a toggle never set gives the caller's default. */
package com.didichuxing.apollo.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToggleManager {
    private static final Map<String, Boolean> TOGGLES = new ConcurrentHashMap<>();

    private ToggleManager() {
    }

    public static Toggle getToggle(String name, boolean defaultValue) {
        return new Toggle(TOGGLES.getOrDefault(name, defaultValue));
    }

    public static void setToggle(String name, boolean enabled) {
        TOGGLES.put(name, enabled);
    }

    public static final class Toggle {
        private final boolean enabled;

        Toggle(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
