/*
 * A deferred task that hands a stored failure response to the outer object's callback.
 */
package com.didi.sdk.foundation.net.biz

import com.didi.sdk.foundation.net.BaseNetResponse

private class CommonRequestCallbackCallbackFail1(
    private val outer: CommonRequestCallback,
    private val error: BaseNetResponse
) : () -> Unit {
    override fun invoke() {
        // Callback and tag are read when the task runs, not when it is built; a null callback
        // skips the call.
        outer.callback?.onFail(outer.tag, this.error)
    }
}
