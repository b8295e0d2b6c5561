/*
 * Wraps the base network response with a typed, nullable payload read from the "data" key.
 */
package com.peltelin.driver.home.model

import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName

open class HomeResponse<T>:BaseNetResponse(){

    @JvmField
    @SerializedName("data")
    var data:T?=null
}
