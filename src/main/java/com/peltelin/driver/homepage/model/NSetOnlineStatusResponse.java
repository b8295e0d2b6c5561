/*
 * Gson-mapped set-status answer. interceptData stays null when its key is absent, and its other
 * data carries an interrupt URL and a face session string just as the server sends them.
 */
package com.peltelin.driver.homepage.model;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to going on or off duty; interceptData.type other than 0 holds the request up.
 */
public class NSetOnlineStatusResponse extends BaseNetResponse {
    @SerializedName("intercept_data")
    public InterceptData interceptData;

    public static class InterceptData {
        @SerializedName("type")
        public int type;
        /**
         * The dialog to show for the intercept, in the dialog service's own format.
         */
        @SerializedName("hook_info")
        public DialogServiceProvider.DialogInfo hookInfo;
        @SerializedName("other_data")
        public InterceptOtherData otherData;
    }

    public static class InterceptOtherData {
        @SerializedName("interrupt_url")
        public String interruptUrl;
        @SerializedName("face_session")
        public String faceSession;
    }
}
