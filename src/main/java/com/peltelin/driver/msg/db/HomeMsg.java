/*
 * Gson model of one home feed card, read under the server's field names and stored back the same
 * way by HomeMsgManager; becomeDayNotice lets subclasses built from pushes fill in a local notice
 * that lasts one day.
 */
package com.peltelin.driver.msg.db;

import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.sdk.util.TimeUtil;

/**
 * A message card of the home feed.
 */
public class HomeMsg {
    /** A marketing card (mMsgType); the other types are too. */
    public static final int TYPE_MARKETING = 1;
    /** A service notice: payments, registration results. */
    public static final int TYPE_SERVE_NOTICE = 2;
    /** A card that opens its web page (mUrl) when tapped (mPortalType). */
    public static final int PORTAL_WEB = 1;
    /** A card that opens the message box when tapped. */
    public static final int PORTAL_MSG_BOX = 2;

    /**
     * The key HomeMsgManager replaces by: a card with the same non-null id overwrites the stored
     * one.
     */
    @SerializedName("msg_id")
    public String mMsgId;
    @SerializedName("msg_type")
    public int mMsgType;
    @SerializedName("msg_sub_type")
    public int mMsgSubType;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("sub_title")
    public String mSubTitle;
    @SerializedName("text")
    public String mText;
    @SerializedName("sub_text")
    public String mSubText;
    /** Seconds since the epoch after which the card no longer shows. */
    @SerializedName("expire_time")
    public int mExpireTime;
    @SerializedName("show_type")
    public int mShowType;
    @SerializedName("push_time")
    public int mPushTimeInSeconds;
    @SerializedName("portal_type")
    public int mPortalType;
    /** The web page a PORTAL_WEB card opens. */
    @SerializedName("url")
    public String mUrl;
    @SerializedName("tag")
    public TagBean mTag;
    @SerializedName("left_pic_url")
    public String mLeftPicUrl;
    @SerializedName("action_button")
    public ActionButton mActionButton;
    /**
     * When set, only the driver with this uid sees the card; null shows it to everyone.
     */
    @SerializedName("uid")
    public String mUid;
    @SerializedName("statistics_content")
    public String mStatisticsContent;

    /**
     * A tag's label and its color, both as the server sends them.
     */
    public static class TagBean {
        @SerializedName("text")
        public String mText;
        @SerializedName("color")
        public String mColor;
    }

    public static class Tag extends TagBean {
    }

    public static class ActionButton {
        @SerializedName("text")
        public String mText;
        @SerializedName("type")
        public int mType;
        @SerializedName("url")
        public String mUrl;
    }

    /** Makes this a service notice that opens the message box and shows for a day from now. */
    protected void becomeDayNotice(String msgId, String title, String text) {
        // Both times are in seconds; for example, now = 1,000,000 gives push time 1,000,000 and
        // expire time 1,086,400, which is 24 × 3600 seconds later, so getMessages keeps the card
        // for one day.
        long now = TimeUtil.getCurrentTimeSeconds();
        mMsgId = msgId;
        mMsgType = TYPE_SERVE_NOTICE;
        mPortalType = PORTAL_MSG_BOX;
        mTitle = title;
        mText = text;
        // The long seconds are narrowed to the int fields.
        mPushTimeInSeconds = (int) now;
        mExpireTime = (int) (now + 24 * 3600);
    }

    @Override
    public String toString() {
        // Only id, type/subtype, title and expiry, for logs.
        return "HomeMsg{id=" + mMsgId + ", type=" + mMsgType + "/" + mMsgSubType + ", title=" + mTitle
                + ", expire=" + mExpireTime + "}";
    }
}
