/*
 * Routes sign callbacks to the owning fragment: results go to handleSignResult, and onRealSign
 * starts the real sign only while the sign param is not ready.
 */
package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.R
import com.didi.payment.sign.sdk.open.callback.SignCallback

/**
 * internal SignCallback implementation.
 */
internal class SignCallbackImpl(private val fragment: SignWithUIFragment) : SignCallback {

    override fun onResult(errCode: Int, errMsg: String, data: String?) {
        fragment.handleSignResult(errCode, errMsg, data)
    }

    override fun onRealSign() {
        if (fragment.isSignParamReady) {
            return
        }
        fragment.startRealSign()
    }

    override fun onPullStart() {
        // No message is shown while the fragment has no context.
        fragment.context?.let {
            fragment.showMessage(it.getString(R.string.wallet_toast_sign_result_loading), false)
        }
    }
}
