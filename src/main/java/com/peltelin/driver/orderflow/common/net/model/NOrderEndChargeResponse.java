/*
 * Gson model for the end-charge reply. The data object holds bill and fee texts, a total fee kept
 * as a string, a list of fee lines, small tags and tag info. The response and its nested classes
 * implement Serializable, so they can be passed in intents or bundles.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.SmallTagInfo;
import com.peltelin.driver.model.TagInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NOrderEndChargeResponse extends BaseNetResponse  implements Serializable {

    @SerializedName("data")
    public EndChargeData mData;

    public static class EndChargeData implements Serializable {
        @SerializedName("bill_txt")
        public String bill_txt;
        @SerializedName("fee_txt")
        public String fee_txt;
        /**
         * The Java name differs from the JSON key "total_fee_text"; renaming the field does not
         * change parsing.
         */
        @SerializedName("total_fee_text")
        public String fee_title;
        @SerializedName("sub_tips")
        public String sub_tips;
        @SerializedName("total_fee")
        public String total_fee;
        /**
         * One entry per fee line, each with a label, a value, a key and an int type.
         */
        @SerializedName("bill_info")
        public List<OrderFeeInfo> bill_info;
        @SerializedName("small_tag_info")
        public ArrayList<SmallTagInfo> tagEntities;
        @SerializedName("tag_info")
        public TagInfo tag_info;
    }

    public static class OrderFeeInfo implements Serializable {
        @SerializedName("fee_label")
        public String fee_label;

        @SerializedName("fee_value")
        public String fee_value;

        @SerializedName("fee_key")
        public String fee_key;

        @SerializedName("fee_type")
        public int fee_type;
    }
}
