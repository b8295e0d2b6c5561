/*
 * Gson-mapped response with one hot-map entry. A missing key leaves hotMapInfo null and type 0.
 */
package com.peltelin.driver.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The server's answer on what pops up over home for the driver's city: the hot map.
 */
public class HomePopInfo extends BaseNetResponse {
    @SerializedName("hot_map_info")
    public HotMapInfo hotMapInfo;

    public static class HotMapInfo {
        /** 1: the city has a hot map to show. */
        @SerializedName("type")
        public int type;
        @SerializedName("title")
        public String title;
        /**
         * Stored as given. HomeHeaderContainerView shows only the title.
         */
        @SerializedName("url")
        public String url;
    }
}
