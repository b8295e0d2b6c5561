package com.didi.payment.sign.sdk.sign

import com.didi.payment.base.view.ConfirmDialog

/**
 * Dialog OK listener that restarts the sign flow with the fragment's sign param.
 */
internal class SignOkListener(private val fragment: SignWithUIFragment) : ConfirmDialog.OkListener {
    override fun onOk() {
        // The flow restarts only if a sign param still exists; otherwise OK does nothing.
        fragment.getSignParam()?.let {
            fragment.startSignFlow(it)
        }
    }
}
