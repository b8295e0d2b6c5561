/*
 * Handles the trip-end result for an order. On success, it opens the trip-end screen from the
 * given serving activity and passes the order id and a scene value of 2 as extras. On failure, it
 * does nothing, so no screen opens. The order and activity are captured when the callback is
 * created and are read when a result arrives.
 */
package com.peltelin.driver.gsui.orderflow.common.util;

import android.content.Intent;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;

final class FragmentUtil$2
        implements IOrderServingCallbacks.ITripEndCallback {

    final NOrderInfo order;
    final OrderServingActivity activity;

    FragmentUtil$2(NOrderInfo nOrderInfo, OrderServingActivity orderServingActivity) {
        order = nOrderInfo;
        activity = orderServingActivity;
    }

    @Override
    public void onSuccess(BaseNetResponse response) {
        // The intent is built with the application context but is started from the serving
        // activity, so the new screen goes on that activity's task.
        Intent intent = new Intent(DriverApplication.getInstance(), TripEndActivity.class);
        intent.putExtra("params_oid", order.mOrderId);
        // The scene value 2 is passed as it is, under the params_scene key.
        intent.putExtra("params_scene", 2);
        activity.startActivity(intent);
    }

    /**
     * A failure response is ignored: no screen opens and nothing is logged.
     */
    @Override
    public void onFailure(BaseNetResponse response) {
    }
}
