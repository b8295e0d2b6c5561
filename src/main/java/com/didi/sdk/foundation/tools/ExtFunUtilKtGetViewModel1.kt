package com.didi.sdk.foundation.tools

import androidx.lifecycle.ViewModel

/**
 * Empty block applied to a ViewModel.
 */
object ExtFunUtilKtGetViewModel1 : (ViewModel) -> Unit {

    override fun invoke(viewModel: ViewModel) {
        checkReceiver(viewModel)
    }

    /**
     * No-op block, so applying it leaves the ViewModel unchanged.
     */
    internal fun checkReceiver(receiver: ViewModel) {
        // Intentionally does nothing.
    }
}
