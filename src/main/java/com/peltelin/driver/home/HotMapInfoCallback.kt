/*
 * Stores the hot-map part of a popup response on the owner's HomePageInfo. Failures and error
 * responses leave it unchanged.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.peltelin.driver.home.model.HomePopInfo

internal class HotMapInfoCallback(
    private val owner: HomeRepository.RequestHandler,
    successCallback: (Any?) -> Unit,
    errorCallback: (Any?) -> Unit,
) : HomeRepository.InnerCallback<HomePopInfo>(successCallback, errorCallback) {

    override fun onFail(response: BaseNetResponse?) {
    }

    override fun onResponseError(info: HomePopInfo?) {
    }

    override fun onResponseSuccess(response: HomePopInfo) {
        // Keeps only a hot map of type 1. Any other type, or a missing hot map, stores null.
        owner.getHomePageInfo().setHotMapInfo(response.hotMapInfo?.takeIf { it.type == 1 })
    }
}
