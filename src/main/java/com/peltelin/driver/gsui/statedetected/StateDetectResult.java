/*
 * Holds a detection response mapped from JSON by Gson. data carries an overall status, a summary
 * and a list of items. Each item has a key, a name, a status, text details and an optional action
 * with button text, a URL type and a URL.
 */
package com.peltelin.driver.gsui.statedetected;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StateDetectResult extends BaseNetResponse implements Serializable {

    public static class Item {

        /**
         * Status codes shared by Item and Data; the activity treats only STATUS_NORMAL as a pass.
         */
        public static final int STATUS_NORMAL = 0;

        public static final int STATUS_WARNING = 1;

        public static final int STATUS_ERROR = 2;

        @SerializedName("key")
        public String mKey;
        /**
         * -1 matches none of the status constants, so isSuccess stays false when the JSON gives no
         * status.
         */
        @SerializedName("status")
        public int mStatus = -1;
        @SerializedName("name")
        public String mName;
        @SerializedName("details")
        public List<Detail> mDetails = new ArrayList<>();
        @SerializedName("action_info")
        public ActionInfo mActionInfo;


        public boolean isSuccess() {
            return (mStatus == STATUS_NORMAL);
        }
    }

    public static class ActionInfo {
        @SerializedName("text")
        public String buttonText;
        @SerializedName("url_type")
        public int urlType;
        @SerializedName("action_url")
        public String actionUrl;


    }

    public static class Detail {
        @SerializedName("content")
        public String mContent;

    }

    public static class Data {
        @SerializedName("status")
        public int mStatus = -1;
        @SerializedName("items")
        public List<Item> mSubItems = new ArrayList<>();
        @SerializedName("summary")
        public String mSummary;

        public boolean isSuccess() {
            return  (mStatus == Item.STATUS_NORMAL);
        }
    }

    @SerializedName("data")
    public Data mData;



}
