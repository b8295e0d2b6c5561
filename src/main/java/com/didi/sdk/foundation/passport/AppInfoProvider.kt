/*
 * Presents AppInfoService.getInstance() as a () -> Any? function, looked up afresh on every
 * invoke().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.AppInfoService

internal object AppInfoProvider : () -> Any? {

    override fun invoke(): Any? = getAppInfo()

    fun getAppInfo(): AppInfoService? = AppInfoService.getInstance()

}
