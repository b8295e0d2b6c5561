/*
 * Answers whether the feedback entry is on, from one remote toggle.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.ToggleManager;

/**
 * The feedback entry follows the remote toggle "driver_feedback_switch", off by default.
 */
public final class FeedbackSwitch {
    private static final FeedbackSwitch INSTANCE = new FeedbackSwitch();

    public static FeedbackSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Read from ToggleManager on every call, so a change of the remote toggle shows at the
        // next call.
        return ToggleManager.getToggle("driver_feedback_switch", false).isEnabled();
    }
}
