/* Stand-in for the Omega tracking SDK: there is no analytics server; tracked events are kept in
 * memory, where a run or test can read them. */
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.common.record.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Omega {
    private static final List<Event> TRACKED = new CopyOnWriteArrayList<>();

    private Omega() {
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(Event event) {
        TRACKED.add(event);
    }

    public static List<Event> getTrackedEvents() {
        return TRACKED;
    }
}
