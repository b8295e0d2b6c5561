/*
 * Lets AppStateService be fetched through a plain () -> Any? call; invoke() delegates to
 * getAppState().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.AppStateService

internal object AppStateProvider : () -> Any? {

    override fun invoke(): Any? = getAppState()

    fun getAppState(): AppStateService? = AppStateService.getInstance()

}
