/* Stand-in for the location SDK's update options: how often locations come. */
package com.didichuxing.bigdata.dp.locsdk;

public final class DIDILocationUpdateOption {
    private DIDILocationUpdateOption() {
    }

    public enum IntervalMode {
        HIGH_FREQUENCY,
        NORMAL,
        BATTERY_SAVE
    }
}
