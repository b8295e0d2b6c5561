/*
 * Fixes the type to the marketing message value; subclasses receive each such push already parsed
 * as a JSONObject in onReceive.
 */
package com.didi.sdk.foundation.push.didi.listener;

import com.didi.sdk.foundation.push.didi.listener.base.JsonDiPushListener;
import com.didi.sdk.protobuf.MsgType;

/**
 * Pushes of a marketing message, shown as a home card.
 */
public abstract class HhMarketingMsgDiPushListener extends JsonDiPushListener {
    @Override
    public int getMsgType() {
        return MsgType.kMsgTypeMarketingMsgReq.getValue();
    }
}
