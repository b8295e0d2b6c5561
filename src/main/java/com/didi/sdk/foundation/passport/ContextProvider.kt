/*
 * Wraps ContextProviderService.getInstance() as a () -> Any? function; the result, possibly null,
 * is returned unchanged.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ContextProviderService

internal object ContextProvider : () -> Any? {

    override fun invoke(): Any? {
        return getContext()
    }

    fun getContext(): ContextProviderService? = ContextProviderService.getInstance()

}
