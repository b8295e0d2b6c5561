/*
 * A task that logs a logout notice and shows a ticket-expired toast.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.NetHelper
import com.didi.sdk.foundation.net.R

private object CommonRequestCallbackHandleCommonBiz1 : () -> Unit {
    override fun invoke() {
        NetHelper.info("CommonRequestCallback -> logout. (KickOff-invalid ticket)")
        // The toast text is resolved from a string resource through the context that NetHelper
        // returns.
        NetHelper.showToast(NetHelper.getContext().getString(R.string.driver_sdk_ticket_expired))
    }
}
