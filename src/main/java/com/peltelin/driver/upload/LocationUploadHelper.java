/*
 * Forwards the interval mode to the shared LocationReporter instance and keeps no state of its
 * own; what the mode changes is up to the reporter.
 */
package com.peltelin.driver.upload;

import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.location.LocationReporter;

/**
 * Sets how often locations are uploaded while the driver is online.
 */
public final class LocationUploadHelper {
    private LocationUploadHelper() {
    }

    public static void setIntervalMode(DIDILocationUpdateOption.IntervalMode mode) {
        LocationReporter.getInstance().setIntervalMode(mode);
    }
}
