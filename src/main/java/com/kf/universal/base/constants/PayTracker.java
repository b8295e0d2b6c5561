/*
 * Sends analytics events through OmegaSDK. It first adds the current order's identifiers from
 * PayParamsHolder, so every event carries the same order context.
 */
package com.kf.universal.base.constants;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.kf.universal.open.param.UniversalPayParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点上报中枢
 */
public class PayTracker {

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    /**
     * 埋点统一参数
     */
    public static void trackEvent(String eventId, Map<String, Object> keyAndValue) {
        UniversalPayParams params = PayParamsHolder.INSTANCE.getPayParams();
        if (params != null) {
            // The caller's map is written into, not copied, so the added entries remain in it
            // after the call.
            if (keyAndValue == null) {
                keyAndValue = new HashMap<>();
            }
            keyAndValue.put(ParamKeys.PayKeys.businessId, params.bid);
            keyAndValue.put(ParamKeys.PayKeys.orderId, params.oid);
            keyAndValue.put(ParamKeys.PayKeys.orderStatus, params.orderStatus);
            keyAndValue.put(ParamKeys.PayKeys.carlevel, params.carLevel);
            // For a prepay order 1 is sent whatever params.source holds; otherwise a source of,
            // for example, 3 is sent as 3.
            keyAndValue.put(ParamKeys.PayKeys.source, params.isPrepay ? 1 : params.source);

        }
        // With no params held, the map passes through unchanged and may be null.
        OmegaSDK.trackEvent(eventId, keyAndValue);
    }
}
