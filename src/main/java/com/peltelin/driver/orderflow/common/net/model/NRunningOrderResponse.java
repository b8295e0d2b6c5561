/*
 * Gson model whose data field holds the running-order payload, on top of the BaseNetResponse
 * fields.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NRunningOrderResponse extends BaseNetResponse
{
    @SerializedName("data")
    public RunningOrderData mData;
}
