/*
 * Declared as a service provider for PushReceiveListener, this class watches app push message
 * requests, decodes each payload as a PushMsg with Wire, and reports the message's p_id to the
 * push host over HTTP. generateKey() ties the listener to that one message type, onReceive()
 * filters and parses, and uploadPushId() builds and sends the GET request. All instances share one
 * lazily created Wire.
 */
package com.didi.sdk.foundation.push.didi.api

import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.foundation.push.PushConfig
import com.didi.sdk.foundation.push.PushParamHelper
import com.didi.sdk.protobuf.MsgType
import com.didi.sdk.protobuf.PushMsg
import com.didi.sdk.push.ByteArrayPushResponse
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushKey
import com.didi.sdk.push.PushReceiveListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.squareup.wire.Wire

@ServiceProvider(PushReceiveListener::class)
class MsgGateUpload : PushKey, PushReceiveListener<ByteArrayPushResponse> {

    companion object {
        /**
         * Created on first use through SWireProvider's invoke(), so every parse uses the same Wire
         * instance.
         */
        private val sWire: Wire by lazy { SWireProvider() }

        /**
         * 消息到达确认
         */
        private const val MSG_ARRIVED_PASS = 3
    }

    override fun onReceive(response: ByteArrayPushResponse) {
        // Any other message type is ignored, and this check uses the same type as generateKey().
        if (response.msgType == MsgType.kMsgTypeAppPushMessageReq.value) {
            val data = response.originData
            // Any decoding failure becomes null, so a malformed payload is dropped and nothing is
            // uploaded.
            val msg: PushMsg? = try {
                sWire.parseFrom(data, PushMsg::class.java)
            } catch (e: Throwable) {
                null
            }

            msg?.let {
                // A message without a p_id is skipped, and the id is sent in its string form.
                msg.p_id?.let { pushId ->
                    uploadPushId(pushId.toString())
                }
            }
        }
    }

    private fun uploadPushId(pushId: String) {
        val httpClient = NetManager.getInstance()
        val httpRequest =
            NetRequest.Builder()
                .setRequestType(NetRequestType.GET)
                .setBaseUrl(NetManager.buildBaseUrl(PushConfig.getPushHost()))
                .setPath("/server/msgmonitor/update")
                .setParams(
                    PushParamHelper.buildParams(
                        mapOf(
                            "p_id" to pushId,
                            "state" to MSG_ARRIVED_PASS,
                            "token" to PushClient.getClient().option.token
                        )
                    )
                ).build()
        httpClient.sendRequest(httpRequest, null)
    }

    override fun generateKey(): Long {
        return PushKey.Creator.createPushMsgKey(MsgType.kMsgTypeAppPushMessageReq.value).generateKey()
    }
}
