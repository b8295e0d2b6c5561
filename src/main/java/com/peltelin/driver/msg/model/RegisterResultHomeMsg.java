/*
 * Builds a home card from a registration result push: Gson reads status and reason, and the status
 * picks an approved or rejected title.
 */
package com.peltelin.driver.msg.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The home card of a registration result push ({"status": 1 approved, else rejected; "reason"}):
 * a service notice that replaces the previous result and shows for a day.
 */
public class RegisterResultHomeMsg extends HomeMsg {
    public static final int STATUS_APPROVED = 1;

    @SerializedName("status")
    public int status;
    @SerializedName("reason")
    public String reason;

    /** Throws JsonSyntaxException on a body that is not the push's JSON. */
    public static RegisterResultHomeMsg parse(String json) {
        RegisterResultHomeMsg msg = new Gson().fromJson(json, RegisterResultHomeMsg.class);
        // Only status 1 counts as approved; a missing status reads as 0 and gets the rejected
        // title.
        boolean approved = msg.status == STATUS_APPROVED;
        // Every result uses one fixed id, so HomeMsgManager keeps only the latest; the reason
        // becomes the card's text.
        msg.becomeDayNotice("register_result", DriverApplication.getInstance().getString(
                approved ? R.string.feed_register_approved : R.string.feed_register_rejected), msg.reason);
        return msg;
    }
}
