package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.login.view.ValidateIdCardActivity;

class DriverLoginHelper$2$1 extends BroadcastReceiver {
    final DriverLoginHelper$2 outer;

    DriverLoginHelper$2$1(DriverLoginHelper$2 param) {
        this.outer = param;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first makes this receiver one-shot, so only the first ID-card result
        // reaches the callback.
        ValidateIdCardActivity.unregisterResultReceiver(this);
        if (ValidateIdCardActivity.isLoginResult(intent)) {
            this.outer.callback.onSuccess();
        } else {
            // A missing or false login flag, as sent on back or cancel, counts as failure.
            this.outer.callback.onFailure(0, null);
        }
    }
}
