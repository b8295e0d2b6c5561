/*
 * Gson model for the ID verification status reply, where data.status is compared with the 0 and 1
 * constants.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NCheckIdStatusResponse extends BaseNetResponse implements Serializable {
    public static final int STATUS_UNVERIFIED = 0;
    public static final int STATUS_VERIFIED = 1;
    @SerializedName("data")
    public CheckIdStatusData data;

    public static class CheckIdStatusData {
        /**
         * Gson leaves this at 0, which equals STATUS_UNVERIFIED, when the field is absent.
         */
        @SerializedName("status")
        public int status;
    }
}
