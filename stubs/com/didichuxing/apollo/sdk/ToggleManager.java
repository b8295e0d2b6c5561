/* Stand-in for the remote-config (Apollo) SDK's toggles: an in-memory store, every toggle at its
 * default until set. */
package com.didichuxing.apollo.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToggleManager {
    private static final Map<String, Boolean> TOGGLES = new ConcurrentHashMap<>();

    private ToggleManager() {
    }

    public static Toggle getToggle(String name, boolean defaultValue) {
        Boolean value = TOGGLES.get(name);
        return new Toggle(value != null ? value : defaultValue);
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
