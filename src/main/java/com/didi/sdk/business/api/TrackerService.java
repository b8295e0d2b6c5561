/*
 * Passes an event and its parameters to OmegaSDK unchanged.
 */
package com.didi.sdk.business.api;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

/**
 * Tracking of the driver's actions, through the analytics SDK.
 */
public final class TrackerService {
    private static final TrackerService INSTANCE = new TrackerService();

    public static TrackerService getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId, Map<String, Object> params) {
        // params goes through as given, without a copy, unlike TrackService.
        OmegaSDK.trackEvent(eventId, params);
    }
}
