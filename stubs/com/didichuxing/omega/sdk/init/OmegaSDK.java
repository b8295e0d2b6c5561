/* Stand-in for the Omega tracking SDK's entry: an event id with its attributes is tracked through
 * the Omega stand-in, which keeps it in memory. */
package com.didichuxing.omega.sdk.init;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.Map;

public final class OmegaSDK {
    private OmegaSDK() {
    }

    public static void trackEvent(String eventId, Map<String, Object> attrs) {
        Event event = Omega.newEvent(eventId);
        if (attrs != null) {
            event.putAllAttrs(attrs);
        }
        Omega.trackEvent(event);
    }
}
