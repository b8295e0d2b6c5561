/*
 * Acts as a one-shot receiver that turns a local broadcast about an interrupt-verification run
 * into a BaseNetResponse. It hands that response to the caller's VerifyResultCallback along with
 * its requestCode. When the success flag is set, it builds a fresh response with errno 0 and a
 * localized message; otherwise it passes on the response carried in the intent. It unregisters
 * itself from LocalBroadcastManager after any non-null intent, whatever its action.
 */
package com.peltelin.driver.orderflow.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.base.ActivityContextProvider;

class InterceptVerifyServiceProviderImpl$1 extends BroadcastReceiver {

    final VerifyResultCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // c keeps this sentinel unless the action matches; the hash comparison is a quick filter,
        // and equals then confirms the exact string.
        char c = 65535;
        if (intent.getAction().hashCode() == -1257510084 && intent.getAction().equals("action_common_interrupt_callback_run_success")) {
            c = 0;
        }
        if (c == 0 && callback.callback != null) {
            BaseNetResponse carpoolNetResponse;
            if (intent.getBooleanExtra("is_success", false)) {
                carpoolNetResponse = new BaseNetResponse();
                carpoolNetResponse.errno = 0;
                carpoolNetResponse.errmsg = ActivityContextProvider.getContext().getResources().getString(R.string.msg_verify_access);
            } else {
                carpoolNetResponse = (BaseNetResponse) intent.getSerializableExtra("data_run_info");
                // A carried response with errno 0 has its message cleared; a missing extra is
                // still passed to the callback as null.
                if (carpoolNetResponse != null && carpoolNetResponse.errno == 0) {
                    carpoolNetResponse.errmsg = null;
                }
            }
            callback.callback.onResult(callback.requestCode, carpoolNetResponse, null);
        }
        LocalBroadcastManager.getInstance(ActivityContextProvider.getContext()).unregisterReceiver(this);
    }


    InterceptVerifyServiceProviderImpl$1(VerifyResultCallback verifyResultCallback) {
        this.callback = verifyResultCallback;
    }
}
