/*
 * Registered through the ServiceProvider annotation as the ActivityService implementation.
 * newIntent builds an explicit intent for TripEndActivity with no extras or flags, leaving those
 * to the caller.
 */
package com.peltelin.driver.provider;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ActivityService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;

/**
 * The app's order screen for the SDK: the trip-end page, which also shows a cancelled order.
 */
@ServiceProvider(value = ActivityService.class)
public class ActivityServiceProviderImpl implements ActivityService {
    @Override
    public Intent newIntent(Context context) {
        return new Intent(context, TripEndActivity.class);
    }
}
