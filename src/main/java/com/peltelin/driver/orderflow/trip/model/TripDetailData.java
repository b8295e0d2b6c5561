/*
 * Plain Gson model with three public fields. Gson leaves a field null when its key is missing,
 * which is how the bill and the cancel details read as absent.
 */
package com.peltelin.driver.orderflow.trip.model;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * An order's detail as the server gives it: the order, its bill once the trip has ended, and its
 * cancel details once it has been cancelled.
 */
public class TripDetailData {
    @SerializedName("order")
    public NOrderInfo order;

    /** Null until the trip has ended. */
    @SerializedName("charge")
    public NOrderEndChargeResponse.EndChargeData charge;

    /** Null unless the order was cancelled. */
    @SerializedName("cancel_info")
    public TripCancelInfo cancelInfo;
}
