/*
 * Requests server config for a named API: doGetConfig moves to a background thread with
 * ThreadUtils, builds an RpcRequest with a fixed version and app type plus the driver's phone, and
 * hands the String result to the callback.
 */
package com.didi.sdk.business.config.api

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.RpcRequest
import com.didi.sdk.foundation.net.RpcService
import com.didi.sdk.tools.utils.ThreadUtils
import com.didichuxing.foundation.rpc.annotation.ThreadType

class BizServerConfigBiz {

    companion object {
        private const val DEFAULT_CONFIG_VERSION = "0.1"
        private const val APP_TYPE_IOS = 2
        private const val APP_TYPE_ANDROID = 1
        /**
         * Callbacks run on a worker thread, so callers must switch threads before touching views.
         */
        private val CALLBACK_THREAD_TYPE = ThreadType.WORKER

        /**
         * Java callers get an overload without callback, which then defaults to null.
         */
        @JvmOverloads
        fun doGetConfig(apiName: String,callback: NetRequestCallback<String>? = null){
            ThreadUtils.execute {
                // Both apptype and ostype send the Android value 1, and the phone is read when the
                // background task runs, not at call time.
                RpcService.getInstance().execute(
                        RpcRequest.Builder()
                                .apiName(apiName)
                                .addParam("version", DEFAULT_CONFIG_VERSION)
                                .addParam("apptype", APP_TYPE_ANDROID)
                                .addParam("ostype", APP_TYPE_ANDROID)
                                .addParam("phone", DriverInfoService.getInstance().getPhone())
                                .setThreadType(CALLBACK_THREAD_TYPE)
                                .build(), callback)
            }
        }
    }
}
