/*
 * A stateless function object that returns LocationService.getInstance() each time it is invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LocationService

private object NetSpiDepsApiCompanionLocService2 : () -> LocationService? {
    override fun invoke(): LocationService? = LocationService.getInstance()
}
