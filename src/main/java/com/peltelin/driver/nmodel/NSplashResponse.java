/*
 * Gson model of the splash screen list. Each entity pairs an image and redirect target with an ad
 * flag, logging data, impression, click and close tracking URLs, and the time segments in which it
 * may show.
 */
package com.peltelin.driver.nmodel;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.HashUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NSplashResponse extends BaseNetResponse implements Serializable {
    @SerializedName("data")
    public ArrayList<Entity> entities;

    public static class Entity implements Serializable {

        public static class TimeSegment implements Serializable {
            @SerializedName("start_time")
            public long startTime;
            @SerializedName("end_time")
            public long endTime;

            /**
             * The interval is half-open. With start 100 and end 200, 100 and 199 match but 200
             * does not, and a segment whose start is not below its end matches nothing.
             */
            public boolean contains(long time) {
                if (time >= this.startTime && time < this.endTime) {
                    return true;
                }
                return false;
            }

            @Override
            public String toString() {
                return "TimeSegment{endTime=" + this.endTime + ", startTime=" + this.startTime + '}';
            }
        }

        @SerializedName("image")
        public String imageUrl;
        @SerializedName("url")
        public String redirectUrl;
        @SerializedName("title")
        public String title;
        @SerializedName("is_ad")
        public int isAd;
        @SerializedName("log_data")
        public HashMap<String, Object> logData;
        @SerializedName("activity_id")
        public String activityId;
        @SerializedName("timesegs")
        public List<TimeSegment> timeSegments;
        @SerializedName("imp_tracks")
        public ArrayList<String> impTracks;
        @SerializedName("click_tracks")
        public ArrayList<String> clickTracks;
        @SerializedName("close_tracks")
        public ArrayList<String> closeTracks;

        public String getImageExtension() {
            // An empty URL gives an empty string. Otherwise the extension from HashUtil is
            // upper-cased, so callers compare against upper-case forms.
            return StringUtils.isEmpty(this.imageUrl) ? "" : HashUtil.getExtension(this.imageUrl).toUpperCase();
        }

        public boolean isGif() {
            // These are case-sensitive substring tests anywhere in the URL. "a.gif" is true,
            // "a.gif?x.jpg" is false and "A.GIF" is false.
            return !StringUtils.isEmpty(this.imageUrl) && this.imageUrl.contains(".gif") && !this.imageUrl.contains(".jpg");
        }

        @Override
        public String toString() {
            // The three tracking lists are left out of this string.
            return "Entity{activityId='" + this.activityId + '\'' + ", isAd=" + this.isAd + ", timeSegments=" + this.timeSegments + ", imageUrl='" + this.imageUrl + '\'' + ", redirectUrl='" + this.redirectUrl + '\'' + ", title='" + this.title + '\'' + ", logData=" + this.logData + '}';
        }
    }

    public boolean hasEntities() {
        // Both a null list and an empty list count as having no entities.
        return this.entities != null && !this.entities.isEmpty();
    }

    @Override
    public String toString() {
        // errno and errmsg are inherited from BaseNetResponse.
        return "NSplashResponse{entities=" + this.entities + ", errno=" + this.errno + ", errmsg='" + this.errmsg + '\'' + '}';
    }
}
