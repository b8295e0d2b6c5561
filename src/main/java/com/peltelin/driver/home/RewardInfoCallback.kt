/*
 * Fills the handler's shared HomePageInfo from a reward response, dropping hidden entries; on
 * failure it resets that info and marks it failed.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeRewardInfo

class RewardInfoCallback(
    private val handler: HomeRepository.RequestHandler,
    onSuccess: ((HomeRewardInfo) -> Unit)?,
    onError: ((HomeRewardInfo) -> Unit)?
) : HomeRepository.InnerCallback<HomeRewardInfo>(onSuccess, onError) {

    override fun onResponseSuccess(response: HomeRewardInfo) {

        // Head is replaced even when data is null; all-hidden card groups become null, not an
        // empty list.
        handler.getHomePageInfo().head =
            HomePageInfo.Head(
                response.data?.head,
                response.data?.cardGroups?.filter { !it.isHidden() }?.takeIf { it.isNotEmpty() }
            )

        handler.getHomePageInfo().banner =
            response.data?.banners?.filter { !it.isHidden() }?.takeIf { it.isNotEmpty() }
                ?.let { HomePageInfo.Banner().apply { banners = it } }

        // Filters the response's own cards list, then keeps and refreshes the activity only if a
        // card remains.
        handler.getHomePageInfo().newDriverActivity =
            response.data?.newDriverActivity?.apply {
                cards = cards?.filter { !it.isHidden() }
            }?.takeIf { it.cards?.isNotEmpty() == true }?.apply { refresh() }

        handler.getHomePageInfo().rewardCards =
            response.data?.rewardCards?.filter { !it.isHidden() }?.takeIf { it.isNotEmpty() }

        // Every area is refreshed before filtering; an area stays if any card is visible, and an
        // all-hidden result is an empty list, not null.
        handler.getHomePageInfo().h5CardArea =
            response.data?.h5CardArea?.onEach { it.refresh() }?.filter { it.cards?.any { c -> !c.isHidden() } == true }
    }

    override fun onFail(response: BaseNetResponse?) {
        val pageInfo = handler.getHomePageInfo()
        handler.getHomePageInfo().reset()
        // Set after reset so reset cannot clear it.
        pageInfo.hasFailed = true
    }

    override fun onResponseError(response: HomeRewardInfo?) {}

}
