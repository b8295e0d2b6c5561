package com.peltelin.driver.msg.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.TimeUtil;

/**
 * The home card of a payment push ({"oid", "amount"}): a service notice that opens the message box
 * and shows for a day.
 */
public class PaidHomeMsg extends HomeMsg {
    private static final int SHOW_SECONDS = 24 * 3600;

    @SerializedName("oid")
    public String oid;
    @SerializedName("amount")
    public String amount;

    /** Throws JsonSyntaxException on a body that is not the push's JSON. */
    public static PaidHomeMsg parse(String json) {
        PaidHomeMsg msg = new Gson().fromJson(json, PaidHomeMsg.class);
        long now = TimeUtil.getCurrentTimeSeconds();
        msg.mMsgId = "paid_" + msg.oid;
        msg.mMsgType = TYPE_SERVE_NOTICE;
        msg.mPortalType = PORTAL_MSG_BOX;
        msg.mTitle = DriverApplication.getInstance().getString(R.string.feed_paid_title);
        msg.mText = DriverApplication.getInstance().getString(R.string.feed_paid_text, msg.amount);
        msg.mPushTimeInSeconds = (int) now;
        msg.mExpireTime = (int) (now + SHOW_SECONDS);
        return msg;
    }
}
