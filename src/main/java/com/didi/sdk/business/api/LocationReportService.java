/*
 * A singleton that switches the shared LocationReporter between two reporting modes and starts or
 * stops it. The order is kept in a volatile field so that a write on one thread is seen by the
 * others.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.api.broadorder.model.BroadOrder;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.peltelin.driver.sdk.location.LocationReporter;

/**
 * Location reporting for an order: the order reported for, and the mode (1 while serving it,
 * which reports at high frequency).
 */
public final class LocationReportService {
    private static final LocationReportService INSTANCE = new LocationReportService();
    private volatile BroadOrder order;

    public static LocationReportService getInstance() {
        return INSTANCE;
    }

    public void setOrder(BroadOrder order) {
        this.order = order;
    }

    public void setMode(int mode) {
        // Any mode but 1, including 0 or negative values, maps to NORMAL. For example, setMode(2)
        // reports at normal frequency.
        LocationReporter.getInstance().setIntervalMode(mode == 1
                ? DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY : DIDILocationUpdateOption.IntervalMode.NORMAL);
        // start runs after every mode change, so setMode also begins reporting if it was stopped.
        LocationReporter.getInstance().start();
    }

    public void stop() {
        LocationReporter.getInstance().stop();
    }
}
