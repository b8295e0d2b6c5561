/*
 * Serves LogService through a () -> Any? function, re-fetching the instance on each invoke().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.LogService

internal object LoggerProvider : () -> Any? {

    override fun invoke(): Any? = getLogger()

    fun getLogger(): LogService? = LogService.getInstance()

}
