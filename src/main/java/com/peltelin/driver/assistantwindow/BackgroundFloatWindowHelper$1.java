package com.peltelin.driver.assistantwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.OrderService;

/**
 * Broadcast receiver that reports a missing running order. Any value of the
 * "param_running_order_result" extra other than 1, including an absent extra (read as 0), triggers
 * OrderService.onNoRunningOrder.
 */
class BackgroundFloatWindowHelper$1 extends BroadcastReceiver {
    final BackgroundFloatWindowHelper helper;

    BackgroundFloatWindowHelper$1(BackgroundFloatWindowHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("param_running_order_result", 0) != 1) {
            OrderService.getInstance().onNoRunningOrder();
        }
    }
}
