/*
 * Routes every SDK event through the EventBus default instance, so only subscribers registered
 * there receive it.
 */
package com.ralterix.dfbasesdk.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the default EventBus.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
