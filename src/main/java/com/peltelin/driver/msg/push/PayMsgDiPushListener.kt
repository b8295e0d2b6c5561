/*
 * Registered as a push listener provider, this parses payment push payloads into PaidHomeMsg and
 * dispatches each parsed message through HomeMsgNavigator.
 */
package com.peltelin.driver.msg.push

import com.didi.sdk.business.api.LogService
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.peltelin.driver.msg.HomeMsgNavigator
import com.peltelin.driver.msg.model.PaidHomeMsg
import org.json.JSONObject

@ServiceProvider(DiPushListener::class)
class PayMsgDiPushListener : HhPayDiPushListener() {

    override fun onReceive(data: JSONObject?) {
        if (data == null) {
            return
        }
        var payMsg: PaidHomeMsg? = null
        // Any exception from parsing is logged and swallowed, so a bad payload is dropped instead
        // of escaping onReceive.
        try {
            payMsg = PaidHomeMsg.parse(data.toString())
        } catch (e: Exception) {
            LogService.getInstance().error("Failed to parse PaidBroadcastCardEntity.", e)
        }
        if (payMsg != null) {
            HomeMsgNavigator.dispatch(payMsg)
        }
    }
}
