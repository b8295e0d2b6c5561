/*
 * Both instance methods return null for every call and any uri, so callers always receive no
 * params config and no remove-param operation.
 */
package com.didi.sdk.foundation.net.config

import android.net.Uri
import com.didi.sdk.foundation.net.biz.RequestParamsController

class NetReqParamsControlApollo {

    fun getParamsConfig(): RequestParamsController.Config? {
        return null
    }

    fun getRemoveParamOp(uri: Uri): RequestParamsController.Config.RemoveParamOpI? {
        return null
    }
}
