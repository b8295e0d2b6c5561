/*
 * On every push, loads all DiPushListener implementations through ComponentLoader and calls onPush
 * with the raw bytes on each one whose getMsgType equals the push's type. The calls run on the
 * thread that delivered the push.
 */
package com.didi.sdk.foundation.push.didi;

import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didichuxing.foundation.spi.ComponentLoader;

/**
 * Takes every push and hands it to the DiPushListeners registered for its type.
 */
public class DiPushDispatcher implements PushReceiveListener<ByteArrayPushResponse> {
    @Override
    public void onReceive(ByteArrayPushResponse response) {
        for (DiPushListener listener : ComponentLoader.load(DiPushListener.class)) {
            if (listener.getMsgType() == response.getMsgType()) {
                listener.onPush(response.getOriginData());
            }
        }
    }
}
