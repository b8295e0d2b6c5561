/*
 * Gson model for a message-box reply. NetResponse is typed with the GetMsgBox payload, which holds
 * an order id, a status, display and TTS text with a priority, a type, links, a scene id, a
 * broadcast type, statistics data and small tags. Each field is bound to its JSON key by
 * @SerializedName. The payload and nested classes are Serializable, so they can be passed in
 * intents or bundles.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.foundation.net.NetResponse;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.model.SmallTagInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class MsgBoxData extends NetResponse<MsgBoxData.GetMsgBox> {

    /**
     * Named int values 0, 1 and 2; this class itself never reads them.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE = 2;


    public static class GetMsgBox implements Serializable {
        @SerializedName("oid")
        public String oid;

        @SerializedName("status")
        public int status;

        @SerializedName("text")
        public String text;

        @SerializedName("tts")
        public String tts;

        @SerializedName("tts_priority")
        public int tts_priority;

        @SerializedName("type")
        public int type;

        @SerializedName("url")
        public String url;

        @SerializedName("scene_id")
        public int sceneId;

        /**
         * This key is camelCase, unlike the snake_case keys around it, and must match the JSON
         * exactly.
         */
        @SerializedName("voiceUrl")
        public String voiceUrl;

        @SerializedName("broadcast_type")
        public int broadcast_type;

        @SerializedName("statistics_content")
        public Statistics statistics_content;

        /**
         * Parsed from "small_tag_info"; toString leaves it out.
         */
        @SerializedName("small_tag_info")
        public ArrayList<SmallTagInfo> tagEntity;

        /**
         * Statistics payload with two strings, parsed from the "statistics_content" object.
         */
        public static class Statistics implements Serializable{
            @SerializedName("msg_event_id")
            public String msg_event_id;
            @SerializedName("statis_params")
            public String statis_params;

            @Override
            public String toString() {
                return "Statistics{" +
                        "msg_event_id='" + msg_event_id + '\'' +
                        ", statis_params='" + statis_params + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Nested statistics print through their own toString; the tag list is not printed.
            return "GetMsgBox{" +
                    "oid='" + oid + '\'' +
                    ", status=" + status +
                    ", text='" + text + '\'' +
                    ", tts='" + tts + '\'' +
                    ", tts_priority=" + tts_priority +
                    ", type=" + type +
                    ", url='" + url + '\'' +
                    ", sceneId=" + sceneId +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    ", broadcast_type=" + broadcast_type +
                    ", statistics_content=" + statistics_content +
                    '}';
        }
    }

}
