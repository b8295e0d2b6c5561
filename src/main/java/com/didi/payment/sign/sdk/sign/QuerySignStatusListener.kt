/*
 * Passes a sign-status query result to the fragment, using the constructor's fallback data when
 * the query fails with empty data.
 */
package com.didi.payment.sign.sdk.sign

import android.text.TextUtils
import com.didi.payment.sign.sdk.open.callback.ResultCallback
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam

/**
 * internal query sign status result callback.
 */
internal class QuerySignStatusListener(
    private val fragment: SignWithUIFragment,
    private val param: QuerySignStatusParam,
    private val fallbackData: String?,
    private val fallbackMsg: String?
) : ResultCallback {

    override fun onResult(errCode: Int, errMsg: String, data: String?) {
        var newErrMsg = errMsg
        var newData = data
        // Example: errCode 1 with null data and a non-empty fallbackData forwards fallbackData,
        // while errCode 0 always forwards the result unchanged.
        if (errCode != 0 && TextUtils.isEmpty(newData) && !TextUtils.isEmpty(fallbackData)) {
            newData = fallbackData
            // An empty message takes fallbackMsg only on this path.
            if (TextUtils.isEmpty(newErrMsg) && !TextUtils.isEmpty(fallbackMsg)) {
                newErrMsg = fallbackMsg!!
            }
        }
        fragment.handleSignResult(errCode, newErrMsg, newData)
    }
}
