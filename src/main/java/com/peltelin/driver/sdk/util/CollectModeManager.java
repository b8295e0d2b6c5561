/*
 * Keeps one process-wide set of collection modes as bits in an int; enable, disable and reset
 * change it under the instance lock.
 */
package com.peltelin.driver.sdk.util;

/**
 * Which data collection modes are on, as bit flags.
 */
public final class CollectModeManager {
    private static final CollectModeManager INSTANCE = new CollectModeManager();
    private int modes;

    public static CollectModeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        modes = 0;
    }

    public synchronized void enable(int mode) {
        modes |= mode;
    }

    public synchronized void disable(int mode) {
        // ~mode clears only the given bits: modes 0b101 after disable(0b001) is 0b100.
        modes &= ~mode;
    }
}
