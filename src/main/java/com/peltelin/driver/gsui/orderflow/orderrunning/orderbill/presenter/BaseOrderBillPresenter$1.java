/*
 * Trip-end callback tied to a BaseOrderBillPresenter: on success it calls
 * BaseOrderBillPresenter.access$6400 with that presenter, and on failure it does nothing.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;

class BaseOrderBillPresenter$1 implements IOrderServingCallbacks.ITripEndCallback {
    final /* synthetic */ BaseOrderBillPresenter this$0;

    BaseOrderBillPresenter$1(BaseOrderBillPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onSuccess(BaseNetResponse baseResp) {
        // A success that arrives while the presenter has no view is dropped.
        if (this.this$0.view != null) {
            BaseOrderBillPresenter.access$6400(this.this$0);
        }
    }

    @Override
    public void onFailure(BaseNetResponse baseResp) {
    }
}
