package com.didi.payment.sign.sdk.sign

import com.didi.payment.base.view.ConfirmDialog

/**
 * Dialog OK listener that signs with the fragment's current sign param.
 */
internal class PromptOkListener(
    private val fragment: SignWithUIFragment,
    private val prompt: String?,
    private val fallback: String?
) : ConfirmDialog.OkListener {
    override fun onOk() {
        // Nothing happens without a sign param. The token is read when OK is tapped, not when the
        // listener is built.
        fragment.getSignParam()?.let {
            fragment.doSign(
                it.channelId,
                fragment.getSignToken(),
                prompt,
                fallback
            )
        }
    }
}
