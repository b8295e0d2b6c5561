/*
 * A task that calls refreshConfig on the held controller each time it runs.
 */
package com.didi.sdk.foundation.net.biz

private class RequestParamsController2(
    private val controller: RequestParamsController
) : () -> Unit {
    override fun invoke() {
        controller.refreshConfig()
    }
}
