/*
 * Forwards screen and action events to OmegaSDK. Each method passes its event straight through,
 * with no buffering or filtering here.
 */
package com.didi.sdk.business.api;

import android.app.Activity;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Collections;
import java.util.HashMap;

/**
 * Statistics of screens and actions, through the analytics SDK.
 */
public final class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void trackEvent(String eventId) {
        // An event without parameters is sent with a null map.
        OmegaSDK.trackEvent(eventId, null);
    }

    public void trackEventWithParams(String eventId, HashMap<String, Object> params) {
        OmegaSDK.trackEvent(eventId, params);
    }

    /** A screen shown, under the event "page_show" with the screen's class name. */
    public void trackPageShow(Activity activity) {
        // Uses the simple class name, so two screens with the same simple name in different
        // packages report as one page. OrderSelectorActivity, for example, reports
        // page=OrderSelectorActivity.
        OmegaSDK.trackEvent("page_show", Collections.singletonMap("page", activity.getClass().getSimpleName()));
    }
}
