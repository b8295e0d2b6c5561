package com.didi.payment.sign.sdk.sign

import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.SignApiProvider

/**
 * Holder for the sign API instance.
 */
object SignApiHolder {
    /**
     * Read through SignApiProvider on every access, never cached here.
     */
    val signApi: ISignApi
        get() = SignApiProvider.getSignApi()
}
