/*
 * Singleton that hands action and page events to a single EventCallback, chosen once from the
 * providers returned for EventCallback.class. The lookup runs in the constructor, and the callback
 * never changes afterwards. If no provider is found, dispatch drops every event without an error.
 */
package com.didi.map.sdk.assistant.event;

import java.util.Iterator;

public class EventDispatcher {

    private EventCallback callback;

    private EventDispatcher() {
        // Every loaded provider is assigned in turn; the last one is kept
        Iterator iterator = com.didichuxing.foundation.fortysixvpbgnq.fortysixmkjnuv_2.fortysixmkjnuv(EventCallback.class)
                .iterator();
        while (iterator.hasNext()) {
            this.callback = (EventCallback) iterator.next();
        }
    }

    public static EventDispatcher getInstance() {
        return Holder.getInstance();
    }

    /**
     * The path argument reaches the callback as its page parameter.
     */
    public void dispatch(String action, String path) {
        if (callback != null) {
            callback.onEvent(action, path);
        }
    }

    /**
     * Initialization-on-demand holder: the JVM initializes Holder, and so runs the constructor,
     * only on the first getInstance call. Class initialization guarantees that exactly one
     * instance is built, even across threads.
     */
    private static final class Holder {
        private static EventDispatcher instance = new EventDispatcher();

        public static EventDispatcher getInstance() {
            return instance;
        }
    }
}
