/*
 * A stateless function object that returns DeviceInfoService.getInstance() each time it is
 * invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DeviceInfoService

private object NetSpiDepsApiCompanionDeviceInfo2 : () -> DeviceInfoService? {
    override fun invoke(): DeviceInfoService? = DeviceInfoService.getInstance()
}
