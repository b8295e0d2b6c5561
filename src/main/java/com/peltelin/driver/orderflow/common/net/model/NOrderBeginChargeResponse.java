/*
 * Gson model for the begin-charge reply: the BaseNetResponse fields plus a data object with an
 * intercept type and intercept URL.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NOrderBeginChargeResponse extends BaseNetResponse {

    /**
     * Stays null when the reply has no "data" object.
     */
    @SerializedName("data")
    public BeginChargeData data;

    public static class BeginChargeData
    {
        @SerializedName("intercept_type")
        public int intercept_type;
        @SerializedName("intercept_url")
        public String intercept_url;
    }

}
