/* Stand-in for the Apollo SDK's toggle entry: the same in-memory toggles as ToggleManager, off
 * unless set. */
package com.didichuxing.apollo.sdk;

public final class Apollo {
    private Apollo() {
    }

    public static IToggle getToggle(String name) {
        boolean on = ToggleManager.getToggle(name, false).isEnabled();
        return () -> on;
    }

    public interface IToggle {
        boolean allow();
    }
}
