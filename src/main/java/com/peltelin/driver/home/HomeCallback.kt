package com.peltelin.driver.home

import com.peltelin.driver.home.model.HomePageInfo

internal class HomeCallback(
    private val callback: HomeRepository.Callback?,
) : HomeRepository.Callback {

    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        // Cleared before the caller is notified, so no handler counts as running during that call.
        HomeRepository.currentHandler = null
        callback?.onRequestFinish(homePageInfo)
        // Start the request that was queued while the previous one was running
        HomeRepository.pendingHandler?.let {
            HomeRepository.pendingHandler = null
            it.performRequest()
            HomeRepository.currentHandler = it
        }
    }
}
