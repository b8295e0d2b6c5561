/*
 * Registered as a push listener provider, this turns marketing push payloads into HomeMsg objects
 * and hands them to HomeMsgNavigator. onReceive turns the JSONObject back into a string. parse
 * deserializes that string with Gson and stamps the driver uid onto the message. Only a non-null
 * result is dispatched.
 */
package com.peltelin.driver.msg.push

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.LogService
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.peltelin.driver.msg.HomeMsgNavigator
import com.peltelin.driver.msg.db.HomeMsg
import org.json.JSONObject

@ServiceProvider(DiPushListener::class)
class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {
    override fun onReceive(data: JSONObject?) {
        if (data == null) return
        parse(data.toString())?.let { HomeMsgNavigator.dispatch(it) }
    }

    fun parse(json: String?): HomeMsg? {
        var msg: HomeMsg? = null
        try {
            // Malformed JSON is logged and leaves msg null, so nothing is dispatched; only
            // JsonSyntaxException is caught here.
            msg = Gson().fromJson(json, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            LogService.getInstance().error("HomeMsg", "Failed to parse data. ", e)
        }
        // Tag the message with the current driver's uid
        msg?.apply {
            DriverInfoService.getInstance().apply {
                mUid = uid
            }
        }

        return msg

    }
}
