/*
 * A trip body that also shows the order, its end-charge data and an optional note, all in one
 * call.
 */
package com.peltelin.driver.gsui.orderflow.tripend.contract;

import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * The trip-end body: the route, the fare with its items, and a note (a cancel reason) if any.
 */
public interface TripEndBodyView extends TripBodyView {
    void showTrip(NOrderInfo order, NOrderEndChargeResponse.EndChargeData charge, String note);
}
