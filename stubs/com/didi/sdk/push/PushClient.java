/* Stand-in for the push SDK's client. There is no push connection: the option holds the push
 * token, and deliver() hands a push to the PushReceiveListeners registered through SPI, a PushKey
 * listener only when its key is the push's message type. */
package com.didi.sdk.push;

import com.didichuxing.foundation.spi.ComponentLoader;

public final class PushClient {
    private static final PushClient CLIENT = new PushClient();

    private final Option option = new Option();

    public static PushClient getClient() {
        return CLIENT;
    }

    public Option getOption() {
        return option;
    }

    @SuppressWarnings("unchecked")
    public void deliver(ByteArrayPushResponse response) {
        long key = PushKey.Creator.createPushMsgKey(response.getMsgType()).generateKey();
        for (PushReceiveListener listener : ComponentLoader.load(PushReceiveListener.class)) {
            if (!(listener instanceof PushKey) || ((PushKey) listener).generateKey() == key) {
                listener.onReceive(response);
            }
        }
    }

    public static final class Option {
        /** The token the push connection signs in with. */
        public volatile String token;
    }
}
