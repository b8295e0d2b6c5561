/*
 * Receives interrupt-result broadcasts for BaseWaitPassengerState. When the action matches and the
 * state has a callback, it forwards the scene (default 0), the order id and the message extras to
 * callback.onInterrupt.
 */
package com.peltelin.driver.orderflow.ordercontrol.state.impl.waitpassenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseWaitPassengerState$2 extends BroadcastReceiver {

    final BaseWaitPassengerState state;

    BaseWaitPassengerState$2(BaseWaitPassengerState baseWaitPassengerState) {
        this.state = baseWaitPassengerState;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays at the sentinel unless both the hash and the exact action match.
        char c = 65535;
        if (intent.getAction().hashCode() == 1073730450 && intent.getAction().equals("action_common_interrupt_result_callback_1")) {
            c = 0;
        }
        if (c == 0 && state.callback != null) {
            state.callback.onInterrupt(intent.getIntExtra("params_scene", 0), intent.getStringExtra("params_oid"), intent.getStringExtra("params_msg"));
        }
    }
}
