/*
 * Gson model for a driver-info response. data holds the driver's name, avatar URL and info-page
 * URL, plus a list of tool entries, each with a title, icon, key, type and URL. Keys absent from
 * the JSON leave the matching fields null.
 */
package com.peltelin.driver.gsui.main.personcenter.model.pojo;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DInfoNewInfo extends BaseNetResponse
{
    @SerializedName("data")
    public DataInfo data;

    /**
     * One element of the driver_tools array; every field is a string, util_type included.
     */
    public class ToolItem
    {
        @SerializedName("util_h5_title")
        public String mToolH5Name;
        @SerializedName("util_icon")
        public String mToolIconUrl;
        @SerializedName("util_key")
        public String mToolKey;
        @SerializedName("util_title")
        public String mToolName;
        @SerializedName("util_type")
        public String mToolType;
        @SerializedName("util_url")
        public String mToolUrl;
    }

    public class DriverInfo {
        @SerializedName("name")
        public String mName;
        @SerializedName("head_url")
        public String mHeaderUrl;
        @SerializedName("info_url")
        public String mModifyDriverInfoUrl;
    }

    public class DataInfo {

        @SerializedName("driver_tools")
        public List<ToolItem> mTools;
        @SerializedName("driver_info")
        public DriverInfo mDriverInfo;
    }

}
