/*
 * Routes order-flow broadcasts to the NormalServingController that owns this receiver, but only
 * while OrderManager reports a current order. Cancellation by the driver or the passenger, a
 * finished order and a status error all call handleOrderTerminated with the broadcast's order id
 * and that current order. A status error then also resets OrderController. Bottom-click actions go
 * to the current order state, and query actions go to handleQueryState.
 */
package com.peltelin.driver.orderflow.ordercontrol.servingcontroller.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.orderflow.OrderController;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.OrderManager;
import com.peltelin.driver.orderflow.ordercontrol.state.OrderState;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;

class NormalServingController$1 extends BroadcastReceiver {

    final NormalServingController controller;

    NormalServingController$1(NormalServingController normalServingController) {
        this.controller = normalServingController;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra;
        final NOrderInfo currentOrder = OrderManager.getInstance().getCurrentOrder();
        // Nothing is logged or handled when there is no current order, no intent or an empty
        // action; stringExtra can still be null if params_oid is absent.
        if (currentOrder == null || intent == null || StringUtils.isEmpty(intent.getAction())) {
            return;
        }
        OrderState orderState;
        stringExtra = intent.getStringExtra("params_oid");
        AppLogger.getInstance().debug(new StringBuilder().append("NormalServingController mReceiver state : ").append(intent.getAction()).append("status = ").append(currentOrder.mStatus).toString());
        switch (intent.getAction()) {
            case "action_order_canceled_by_driver":
                controller.handleOrderTerminated(stringExtra, currentOrder);
                break;
            case "action_order_cancel_by_passenger":
                controller.handleOrderTerminated(stringExtra, currentOrder);
                break;
            case "action_order_finish_success":
                controller.handleOrderTerminated(stringExtra, currentOrder);
                break;
            case "action_order_status_error":
                controller.handleOrderTerminated(stringExtra, currentOrder);
                // reset runs only after handleOrderTerminated has received the order read at the
                // top of this method.
                OrderController.reset();
                break;
            case "action_order_bottom_click":
                orderState = controller.stateController.getOrderState();
                if (orderState != null) {
                    // With no current state the click is dropped; the argument is always null
                    // here.
                    orderState.handleBottomClick(null);
                }
                break;
            case "action.query.orderstate":
                controller.handleQueryState(currentOrder);
                break;
            default:
                break;
        }
    }
}
