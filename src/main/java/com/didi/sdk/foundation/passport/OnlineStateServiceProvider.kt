/*
 * Wraps OnlineStateService.getInstance() as a () -> Any? function; invoke() hands back
 * getOnlineStateService()'s nullable result.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.OnlineStateService

internal object OnlineStateServiceProvider : () -> Any? {

    override fun invoke(): Any? = getOnlineStateService()

    fun getOnlineStateService(): OnlineStateService? = OnlineStateService.getInstance()

}
