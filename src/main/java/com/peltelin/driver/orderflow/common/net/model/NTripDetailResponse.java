/*
 * Gson model whose data field holds the trip detail payload, on top of the BaseNetResponse fields,
 * and is null when "data" is absent.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.orderflow.trip.model.TripDetailData;

public class NTripDetailResponse extends BaseNetResponse {
    @SerializedName("data")
    public TripDetailData data;
}
