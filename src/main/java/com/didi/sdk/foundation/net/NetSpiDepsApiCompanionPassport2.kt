/*
 * A stateless function object that returns DriverInfoService.getInstance() each time it is
 * invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.DriverInfoService

private object NetSpiDepsApiCompanionPassport2 : () -> DriverInfoService? {
    override fun invoke(): DriverInfoService? = DriverInfoService.getInstance()
}
