/*
 * Maps the app's NOrderInfo to a BroadOrder by copying its id and status into a new object.
 */
package com.didi.sdk.business.api.broadorder.util;

import com.didi.sdk.business.api.broadorder.model.BroadOrder;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * Turns the app's order into the SDK's.
 */
public final class BroadOrderConverter {
    private BroadOrderConverter() {
    }

    public static BroadOrder convert(NOrderInfo info) {
        // Null in gives null out, so callers must check the result before using it.
        if (info == null) {
            return null;
        }
        BroadOrder order = new BroadOrder();
        // Values are copied at this moment, so later changes to info do not reach the order.
        order.oid = info.mOrderId;
        order.status = info.mStatus;
        return order;
    }
}
