/*
 * Sends a show or click tracking event to the tracker service with a map holding page and content;
 * the two public methods differ only in the event name. A fresh HashMap is built per call, and a
 * null page or content goes in as a null value.
 */
package com.peltelin.driver.util;

import com.didi.sdk.business.api.TrackerService;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the shows and clicks of the cards a page presents, with the statistics content the server
 * gave each card.
 */
public final class StatisticsUtil {
    public static final String EVENT_SHOW = "card_show";
    public static final String EVENT_CLICK = "card_click";

    private StatisticsUtil() {
    }

    public static void trackShow(String page, String content) {
        track(EVENT_SHOW, page, content);
    }

    public static void trackClick(String page, String content) {
        track(EVENT_CLICK, page, content);
    }

    private static void track(String event, String page, String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("content", content);
        TrackerService.getInstance().trackEvent(event, params);
    }
}
