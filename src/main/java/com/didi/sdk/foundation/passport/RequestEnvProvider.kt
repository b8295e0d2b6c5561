/*
 * Presents RequestEnvService as a () -> Any? function; each invoke() calls getRequestEnv() and
 * stores nothing.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.RequestEnvService

internal object RequestEnvProvider : () -> Any? {

    override fun invoke(): Any? {
        return getRequestEnv()
    }

    fun getRequestEnv(): RequestEnvService? = RequestEnvService.getInstance()

}
