/*
 * Adapts string-valued event attributes to OmegaSDK's object-valued map.
 */
package com.didi.sdk.business.api;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of events with text attributes, through the analytics SDK.
 */
public final class TrackService {
    private static final TrackService INSTANCE = new TrackService();

    public static TrackService getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, Map<String, String> params) {
        // The copy widens Map<String, String> to HashMap<String, Object>. A null params throws
        // NullPointerException here.
        OmegaSDK.trackEvent(eventId, new HashMap<String, Object>(params));
    }
}
