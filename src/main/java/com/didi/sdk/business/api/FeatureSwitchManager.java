/*
 * Reads named remote-config toggles through ToggleManager and returns each as an immutable Switch
 * value.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.ToggleManager;

/**
 * Feature switches of the remote config, closed unless it opens them.
 */
public final class FeatureSwitchManager {
    private static final FeatureSwitchManager INSTANCE = new FeatureSwitchManager();

    public static FeatureSwitchManager getInstance() {
        return INSTANCE;
    }

    public Switch getSwitch(String name) {
        // false is the default when the remote config has no such toggle. The Switch is a
        // snapshot, so seeing a later change of the toggle needs a new getSwitch call.
        return new Switch(ToggleManager.getToggle(name, false).isEnabled());
    }

    public static final class Switch {
        private final boolean open;

        Switch(boolean open) {
            this.open = open;
        }

        public boolean isOpen() {
            return open;
        }
    }
}
