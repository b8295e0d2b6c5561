/*
 * Exposes LocationService through a () -> Any? function; getLocation() takes its type from
 * getInstance().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.LocationService

internal object LocationProvider : () -> Any? {

    override fun invoke(): Any? {
        return getLocation()
    }

    fun getLocation() = LocationService.getInstance()


}
