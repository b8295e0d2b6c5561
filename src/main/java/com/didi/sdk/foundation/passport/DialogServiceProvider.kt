/*
 * Wraps DialogService.getInstance() as a () -> Any? function; getDialogService() keeps the type
 * inferred from that call.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.DialogService

internal object DialogServiceProvider : () -> Any? {

    override fun invoke(): Any? {
        return getDialogService()
    }

    fun getDialogService() = DialogService.getInstance()

}
