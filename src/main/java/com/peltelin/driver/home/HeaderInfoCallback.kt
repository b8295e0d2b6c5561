/*
 * Copies the header-menu response into the owner's shared HomePageInfo and updates the global
 * driver-registered flag. Both failure paths store placeholder driver info with registration
 * status 1 and an empty title image. Only a transport failure also calls notifyChanged and marks
 * the header loaded.
 */
package com.peltelin.driver.home

import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.nmodel.NIndexMenuResponse

internal class HeaderInfoCallback(
    private val owner: HomeRepository.RequestHandler,
    successCallback: (Any?) -> Unit,
    errorCallback: (Any?) -> Unit,
) : HomeRepository.InnerCallback<NIndexMenuResponse>(successCallback, errorCallback) {

    override fun onFail(response: BaseNetResponse?) {
        owner.getHomePageInfo().setDriverInfo(
            NIndexMenuResponse.IndexMenuData.DriverInfo().apply {
                regStatus = 1
                titleImgUrl = ""
            }
        )
        owner.getHomePageInfo().apply {
            notifyChanged()
            setHeaderLoaded(true)
        }
    }

    override fun onResponseError(response: NIndexMenuResponse?) {
        owner.getHomePageInfo().setDriverInfo(
            NIndexMenuResponse.IndexMenuData.DriverInfo().apply {
                regStatus = 1
                titleImgUrl = ""
            }
        )
    }

    override fun onResponseSuccess(response: NIndexMenuResponse) {
        val responseData = response.data
        val dataInfoList = responseData?.dataInfo?.onEach {
            // A null or empty unit is set to an empty string. If data or dataInfo is null, the
            // list passed on is null.
            it.unit = if (TextUtil.isEmpty(it.unit)) "" else it.unit
        }
        owner.getHomePageInfo().setDataInfo(dataInfoList)
        owner.getHomePageInfo().setDriverInfo(responseData?.driverInfo)
        owner.getHomePageInfo().setQuickLinks(responseData?.quickLinks)
        // Counts as registered only when regStatus equals 1, so missing driver info means not
        // registered.
        DriverInfoStorage.getInstance().setDriverRegistered(responseData?.driverInfo?.regStatus == 1)
    }
}
