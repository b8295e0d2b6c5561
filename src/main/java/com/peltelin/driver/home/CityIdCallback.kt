/*
 * Reports the result of a city-id lookup to the owning request handler, and sets flag 8 whenever
 * no cached id is available.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.api.LocationServiceProvider

internal class CityIdCallback(
    private val owner: HomeRepository.RequestHandler,
) : LocationServiceProvider.GetCityIdCallback {

    override fun onFailedToGetCityId() {
        owner.setFlag(8)
    }

    override fun onSucceedInGetCityId(cityId: String) {
        // Passes the cached id after incrementing the pending counter; if the cache holds null,
        // sets flag 8 and passes Unit instead.
        owner.setCityIdResult(
            owner.getCachedCityId()?.also {
                owner.getPendingCount().incrementAndGet()
            } ?: Unit.also {
                owner.setFlag(8)
            }
        )
    }
}
