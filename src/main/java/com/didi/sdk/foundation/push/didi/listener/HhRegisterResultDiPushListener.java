/*
 * Fixes the type to the registration result value; subclasses receive each such push already
 * parsed as a JSONObject in onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.push.didi.listener.base.JsonDiPushListener;
import com.didi.sdk.protobuf.MsgType;

/**
 * Pushes of a driver registration result.
 */
public abstract class HhRegisterResultDiPushListener extends JsonDiPushListener {
    @Override
    public int getMsgType() {
        return MsgType.kMsgTypeRegisterResultReq.getValue();
    }
}
