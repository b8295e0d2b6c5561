/*
 * Exposes WebService through a () -> Any? function, looking the instance up again on each
 * invoke().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.WebService

internal object WebServiceProvider : () -> Any? {

    override fun invoke(): Any? = getWebService()

    fun getWebService(): WebService? = WebService.getInstance()


}
