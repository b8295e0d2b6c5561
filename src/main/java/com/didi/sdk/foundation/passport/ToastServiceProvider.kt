/*
 * Wraps ToastService.getInstance() as a () -> Any? function; getToastService() carries that call's
 * inferred type.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ToastService

internal object ToastServiceProvider : () -> Any? {

    override fun invoke(): Any? {
        return getToastService()
    }

    fun getToastService() = ToastService.getInstance()

}
