/*
 * Builds a home page from several server calls. request wraps the caller in a RequestHandler and
 * sets the observer on its page info. It starts the handler only when no currentHandler is set;
 * otherwise it stores the handler as pendingHandler. A handler's performRequest sends the menu and
 * reward requests and asks for the city id. It then counts the two answers down until the page is
 * complete.
 */
package com.peltelin.driver.home

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.DriverLoginState
import com.didi.sdk.business.api.LocationServiceProvider
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.ResponseListener
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.sdk.log.AppLogger
import com.peltelin.driver.util.AppConstants
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads home from the server: the menu (header), the reward areas and, when the driver's city is
 * known, the city's hot map. One load runs at a time; a load asked for meanwhile waits (only the
 * latest) and starts when the running one finishes.
 */
object HomeRepository {
    /**
     * The handler request started; while it is set, new requests go to pendingHandler instead of
     * running.
     */
    var currentHandler: RequestHandler? = null
    /**
     * Holds at most one waiting handler; a newer request overwrites it.
     */
    var pendingHandler: RequestHandler? = null

    interface Callback {
        fun onRequestFinish(homePageInfo: HomePageInfo)
    }

    /** The observer hears the page's notifyChanged while the load runs. */
    fun request(callback: Callback?, observer: HomePageInfo.Observer?) {
        val handler = RequestHandler(HomeCallback(callback))
        handler.getHomePageInfo().setObserver(observer)
        if (currentHandler == null) {
            currentHandler = handler
            handler.performRequest()
        } else {
            pendingHandler = handler
        }
    }

    /**
     * One load: finishes when every request it sent has answered. Flags note what was missing
     * (8: no city id, so no hot map).
     */
    class RequestHandler(private val callback: Callback) {
        private val homePageInfo = HomePageInfo()
        private val pendingCount = AtomicInteger()
        private var flags = 0

        fun setFlag(flag: Int) {
            // Flags accumulate by OR: setting 8 twice still leaves 8, and other bits add beside
            // it.
            flags = flags or flag
        }

        /** A city id (String) loads its hot map; the caller has counted that request. */
        fun setCityIdResult(result: Any) {
            // Any non-String result, null included, sends nothing.
            if (result is String) {
                send("hotMap", mapOf("city_id" to result), HotMapInfoCallback(this, ::onRequestDone, ::onRequestDone))
            }
        }

        /** The city the driver logged in with, if any. */
        fun getCachedCityId(): String? = DriverInfoService.getInstance().cityId.takeIf { it > 0 }?.toString()

        fun getPendingCount(): AtomicInteger = pendingCount

        fun getHomePageInfo(): HomePageInfo = homePageInfo

        fun performRequest() {
            // Set to 2, one for each of the menu and reward answers, before any request goes out,
            // so no answer can bring it to zero early.
            pendingCount.set(2)
            send("menu", emptyMap(), HeaderInfoCallback(this, ::onRequestDone, ::onRequestDone))
            send("reward", emptyMap(), RewardInfoCallback(this, ::onRequestDone, ::onRequestDone))
            LocationServiceProvider.getInstance().getCityId(CityIdCallback(this))
        }

        private fun onRequestDone(response: Any?) {
            // Only the answer that brings the count to exactly zero finishes the load. With 2
            // pending, the first answer gives 1 and the second gives 0, whichever arrives first. A
            // later decrement goes below zero and finishes nothing.
            if (pendingCount.decrementAndGet() == 0) {
                // Marked loaded before the callback runs, so the caller receives a page that
                // already says so.
                homePageInfo.setHeaderLoaded(true)
                AppLogger.getInstance().debug("home loaded, flags $flags")
                callback.onRequestFinish(homePageInfo)
            }
        }

        private fun send(path: String, params: Map<String, Any>, listener: ResponseListener<*>) {
            // The login token is added to every request's params; as the right operand of plus, it
            // replaces any token key already in params.
            NetManager.getInstance().sendRequest(NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath(path)
                .setParams(params + ("token" to DriverLoginState.getInstance().token))
                .build(), listener)
        }
    }

    /**
     * A request's listener: the success callback gets the model; a failure has none and the error
     * callback gets null. A transport error (negative errno) is onFail, a server's refusal
     * onResponseError.
     */
    abstract class InnerCallback<T>(
        private val successCallback: ((T) -> Unit)?,
        private val errorCallback: ((T) -> Unit)?,
    ) : ResponseListener<T> {

        abstract fun onFail(response: BaseNetResponse?)

        abstract fun onResponseError(response: T?)

        abstract fun onResponseSuccess(response: T)

        /**
         * The subclass handles the model first, then the success callback runs.
         */
        override fun onSuccess(url: String?, response: T) {
            onResponseSuccess(response)
            successCallback?.invoke(response)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onFailure(url: String?, response: BaseNetResponse) {
            // A negative errno goes to onFail with the response; any other errno goes to
            // onResponseError with null.
            if (response.errno < 0) {
                onFail(response)
            } else {
                onResponseError(null)
            }
            // Runs after either branch; the null cast is unchecked, so the error callback gets
            // null whatever T is.
            errorCallback?.invoke(null as T)
        }
    }
}
