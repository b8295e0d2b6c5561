/*
 * Registered as a push listener provider, this parses registration-result push payloads into
 * RegisterResultHomeMsg and dispatches them through HomeMsgNavigator.
 */
package com.peltelin.driver.msg.push

import com.didi.sdk.business.api.LogService
import com.didi.sdk.foundation.push.didi.listener.HhRegisterResultDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.peltelin.driver.msg.HomeMsgNavigator
import com.peltelin.driver.msg.model.RegisterResultHomeMsg
import org.json.JSONObject

@ServiceProvider(DiPushListener::class)
class RegisterResultDiPushListener : HhRegisterResultDiPushListener() {

    override fun onReceive(data: JSONObject?) {
        if (data == null) {
            return
        }
        var homeMsg: RegisterResultHomeMsg? = null
        try {
            // Any exception thrown while parsing is logged and swallowed, leaving homeMsg null.
            homeMsg = RegisterResultHomeMsg.parse(data.toString())
        } catch (e: Exception) {
            LogService.getInstance().error("Failed to parse RegisterBroadcastCardEntity.", e)
        }
        // A null homeMsg, from a failed parse or a null parse result, means nothing is dispatched.
        if (homeMsg != null) {
            HomeMsgNavigator.dispatch(homeMsg)
        }
    }
}
