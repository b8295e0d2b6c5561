/* Stand-in for the push protocol's generated Wire 1.x enum of message types. */
package com.didi.sdk.protobuf;

import com.squareup.wire.ProtoEnum;

public enum MsgType implements ProtoEnum {
    kMsgTypeAppPushMessageReq(1),
    kMsgTypeMarketingMsgReq(2),
    kMsgTypePayMsgReq(3),
    kMsgTypeRegisterResultReq(4),
    kMsgTypeOrderRealtimeFeeReq(5);

    private final int value;

    MsgType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
