/*
 * A deferred task that hands stored data to the outer object's onSuccess callback.
 */
package com.didi.sdk.foundation.net.biz

private class CommonRequestCallbackCallbackSuccess1(
    private val outer: CommonRequestCallback,
    private val data: Any?
) : () -> Unit {
    override fun invoke() {
        // Callback and tag are read at run time; a null callback skips the call.
        outer.callback?.onSuccess(outer.tag, this.data)
    }
}
