/*
 * Builds a home card from a payment push: Gson reads oid and amount, then becomeDayNotice fills in
 * the localized title and the text with the amount.
 */
package com.peltelin.driver.msg.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The home card of a payment push ({"oid", "amount"}): a service notice that opens the message box
 * and shows for a day.
 */
public class PaidHomeMsg extends HomeMsg {
    @SerializedName("oid")
    public String oid;
    @SerializedName("amount")
    public String amount;

    /** Throws JsonSyntaxException on a body that is not the push's JSON. */
    public static PaidHomeMsg parse(String json) {
        PaidHomeMsg msg = new Gson().fromJson(json, PaidHomeMsg.class);
        // The id is "paid_" plus the order id, so a repeated push for one order replaces its card;
        // a missing oid gives "paid_null".
        msg.becomeDayNotice("paid_" + msg.oid, DriverApplication.getInstance().getString(R.string.feed_paid_title),
                DriverApplication.getInstance().getString(R.string.feed_paid_text, msg.amount));
        return msg;
    }
}
