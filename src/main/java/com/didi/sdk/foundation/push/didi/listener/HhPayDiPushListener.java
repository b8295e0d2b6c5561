/*
 * Fixes the type to the pay message value; subclasses receive each such push as a JSONObject in
 * onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.push.didi.listener.base.JsonDiPushListener;
import com.didi.sdk.protobuf.MsgType;

/**
 * Pushes of a payment message.
 */
public abstract class HhPayDiPushListener extends JsonDiPushListener {
    @Override
    public int getMsgType() {
        return MsgType.kMsgTypePayMsgReq.getValue();
    }
}
