/*
 * Ties serving to one activity. start builds a state controller from the order cache's current
 * order and posts the ongoing notification; stop only cancels that notification. The state
 * controller is set only in start, so getStateController returns null before the first start and
 * still returns the last one after stop.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller.impl;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;
import com.peltelin.driver.order_serving.serving.statecontroller.ServingStateController;
import com.peltelin.driver.order_serving.serving.util.ServingNotification;

/**
 * Serves the current order on the given screen: its state, and the serving notification while it
 * runs.
 */
public class ServingControllerImpl implements ServingController {
    private final FragmentActivity activity;
    private ServingStateController stateController;

    public ServingControllerImpl(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void start(Intent intent) {
        // The cached current order is read once, here, so a later change of the current order is
        // seen only when start runs again.
        stateController = new ServingStateController(OrderCache.getInstance().getCurrentOrder());
        ServingNotification.show(activity);
    }

    @Override
    public void stop() {
        ServingNotification.cancel();
    }

    @Override
    public ServingStateController getStateController() {
        return stateController;
    }
}
