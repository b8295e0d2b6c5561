/*
 * Takes byte-array pushes, decodes each body as UTF-8 and hands it to every SPI-loaded
 * MessageHandler whose type matches the push's type. Handlers are loaded again on every push.
 * Several may share a type, and each receives the same string in loader order.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushReceiveListener;
import com.didichuxing.foundation.spi.ComponentLoader;

import java.nio.charset.StandardCharsets;

/**
 * Hands each push's text body to the MessageHandlers registered through SPI for its type.
 */
public class PushMessageService implements PushReceiveListener<ByteArrayPushResponse> {

    /** A handler of one type of text push, registered in META-INF/services of this interface. */
    public interface MessageHandler {
        int getMessageType();

        void onMessage(String msg) throws Throwable;
    }

    @Override
    public void onReceive(ByteArrayPushResponse response) {
        // A push without data gives the handlers a null body; they are still called.
        String body = response.getOriginData() == null ? null
                : new String(response.getOriginData(), StandardCharsets.UTF_8);
        for (MessageHandler handler : ComponentLoader.load(MessageHandler.class)) {
            if (handler.getMessageType() != response.getMsgType()) {
                continue;
            }
            try {
                handler.onMessage(body);
            } catch (Throwable t) {
                LogService.getInstance().error("push " + response.getMsgType() + " handler failed", t);
            }
        }
    }
}
