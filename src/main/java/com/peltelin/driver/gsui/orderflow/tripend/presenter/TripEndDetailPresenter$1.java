/*
 * Broadcast receiver for a TripEndPresenter that hands payment-result broadcasts to the
 * presenter's paymentHelper. It acts only on the ACTION_GET_PAYMENT action, and only when the
 * intent's params_oid matches the oid of the presenter's current order. Other actions and other
 * orders are ignored.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;

class TripEndDetailPresenter$1 extends BroadcastReceiver {
    final /* synthetic */ TripEndPresenter this$0;

    TripEndDetailPresenter$1(TripEndPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && intent.getAction() != null) {
            if ("ACTION_GET_PAYMENT".equals(intent.getAction())) {
                String orderId = intent.getStringExtra("params_oid");
                // With no model loaded, the current oid is null.
                String currentOid = this.this$0.getModel() != null ? this.this$0.getModel().getOrder().getOid() : null;
                if (!StringUtils.isEquals(currentOid, orderId)) {
                    return;
                }
                AppLogger.getInstance().info("onReceive ACTION_GOT_PAYMENT");
                this.this$0.paymentHelper.onPaymentResult(intent);
            }
        }
    }
}
