/*
 * Response mapped by Gson from the JSON keys named in the annotations. data holds one entry per
 * popup. A missing key leaves its field null, or 0 for aspectRatio.
 */
package com.peltelin.driver.home.banner.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The server's popup banners for home, each a web page.
 */
public class PopupBannerItem extends BaseNetResponse {
    @SerializedName("data")
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        /** The page the popup shows. */
        @SerializedName("url")
        public String url;
        /** Height over width of the page's frame. */
        @SerializedName("aspect_ratio")
        public float aspectRatio;
        /** Told to the server when the popup shows. */
        @SerializedName("tracking_code")
        public String trackingCode;
        /** The page a tap on the popup opens. */
        @SerializedName("link_url")
        public String linkUrl;
    }
}
