/*
 * Plain JUnit tests of the pay module's shared state. A context-params provider registered with
 * PayManager must be reachable through ContextParamsHolder, and PayTracker must add the held
 * UniversalPayParams to event attributes. Events are read back from Omega's tracked list, so each
 * check looks at the most recent event.
 */
package com.kf.universal.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.kf.universal.base.constants.PayParamsHolder;
import com.kf.universal.base.constants.PayTracker;
import com.kf.universal.base.holder.ContextParamsHolder;
import com.kf.universal.base.pay.PayManager;
import com.kf.universal.base.pay.callback.ContextParamsProvider;
import com.kf.universal.open.param.UniversalPayParams;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class PayTest {
    @Test
    public void registeredProviderGivesItsParamsWithTheToken() {
        PayManager.getInstance().registerContextParamsProvider(new ContextParamsProvider() {
            @Override
            public HashMap<String, Object> getParams(Context context) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("city", 7);
                return params;
            }

            @Override
            public String getToken(Context context) {
                return "tk";
            }
        });
        // Passing null as the Context works here only because the registered provider ignores it.
        Map<String, Object> params = ContextParamsHolder.getContextParamsProvider().getParams(null);
        // The value from getToken is merged into the params under the key token, next to the
        // provider's own city entry.
        assertEquals(Map.of("city", 7, "token", "tk"), params);
    }

    @Test
    public void trackEventAddsThePayParams() {
        UniversalPayParams params = new UniversalPayParams();
        params.bid = 260;
        params.oid = "o1";
        params.orderStatus = 5;
        params.carLevel = "600";
        params.isPrepay = true;
        params.source = 3;
        PayParamsHolder.INSTANCE.setPayParams(params);
        Map<String, Object> map = new HashMap<>();
        map.put("page", "bill");
        PayTracker.trackEvent("kf_pay_payIt_ck", map);
        // Expected: the caller's page entry plus the mapped pay fields. isPrepay adds no entry,
        // and source is expected as 1 although 3 was set, so the tracker does not copy that field
        // unchanged.
        assertEquals(Map.of("page", "bill", "business_id", 260, "order_id", "o1", "order_status", 5, "carlevel", "600", "source", 1),
                last("kf_pay_payIt_ck"));
        // With no params held, an event keeps only what the caller passed, which here is nothing.
        PayParamsHolder.INSTANCE.setPayParams(null);
        PayTracker.trackEvent("kf_pay_bill_sw");
        assertEquals(Map.of(), last("kf_pay_bill_sw"));
    }

    private static Map<String, Object> last(String eventId) {
        // Takes the last tracked event and checks its id, so a missing track call fails here
        // instead of reading an older event.
        Event event = Omega.getTrackedEvents().get(Omega.getTrackedEvents().size() - 1);
        assertEquals(eventId, event.getEventId());
        return event.getAllAttrs();
    }
}
