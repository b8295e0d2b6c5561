/*
 * Gson-mapped online-status answer, where status equal to STATUS_ONLINE means online. A missing
 * key leaves status at 0 and isRecordPermission false.
 */
package com.peltelin.driver.homepage.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class NGetOnlineStatus extends BaseNetResponse {
    public static final int STATUS_ONLINE = 1;

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("status")
        public int status;
        @SerializedName("is_record_permission")
        public boolean isRecordPermission;
    }
}
