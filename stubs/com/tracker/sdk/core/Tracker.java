/* Stand-in for the tracking SDK: keeps its settings; events go nowhere here. */
package com.tracker.sdk.core;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();
    private TrackerFactory factory;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void init(TrackerFactory trackerFactory) {
        factory = trackerFactory;
    }
}
