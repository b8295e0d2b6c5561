/*
 * Serves DeviceInfoService through a () -> Any? function, fetching the instance anew on each
 * invoke().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.DeviceInfoService

internal object DeviceInfoProvider : () -> Any? {

    override fun invoke(): Any? = getDeviceInfo()

    fun getDeviceInfo(): DeviceInfoService? = DeviceInfoService.getInstance()

}
