/*
 * Decodes each fee push with one shared Wire instance and passes both the parser and the message
 * to onReceived. Bytes that fail to parse are logged and dropped, so onReceived only ever sees
 * decoded messages.
 */
package com.didi.sdk.foundation.push.didi.listener;

import android.util.Log;

import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.protobuf.MsgType;
import com.squareup.wire.Wire;

import java.io.IOException;

/**
 * Pushes of an order's fee so far, as Wire OrderRealtimeFeeReqV2 messages.
 */
public abstract class OrderFeeDiPushListener extends DiPushListener {
    private static final Wire WIRE = new Wire();

    @Override
    public int getMsgType() {
        return MsgType.kMsgTypeOrderRealtimeFeeReq.getValue();
    }

    @Override
    public final void onPush(byte[] data) {
        try {
            onReceived(WIRE, WIRE.parseFrom(data, OrderRealtimeFeeReqV2.class));
        } catch (IOException e) {
            Log.e("OrderFeeDiPushListener", "unreadable fee push", e);
        }
    }

    public abstract void onReceived(Wire wire, OrderRealtimeFeeReqV2 msg);
}
