/* Stand-in for the Omega tracking SDK's event record: an event id and its attributes in memory. */
package com.didichuxing.omega.sdk.common.record;

import java.util.HashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final Map<String, Object> attrs = new HashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public void putAllAttrs(Map<String, Object> map) {
        attrs.putAll(map);
    }

    /** The SDK adds the network type here; the stand-in has none to add. */
    public void putNetType() {
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getAllAttrs() {
        return attrs;
    }
}
