/*
 * Dialog callback that ends the given OrderServingActivity by calling finish() whenever the dialog
 * closes, whatever arguments it receives.
 */
package com.peltelin.driver.order_serving;

import com.didi.sdk.business.api.DialogServiceProvider;

class DialogFinishCallback extends DialogServiceProvider.DialogCallback<Object> {
    final OrderServingActivity activity;

    DialogFinishCallback(OrderServingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClosed(String s, Object data, String e) {
        activity.finish();
    }
}
