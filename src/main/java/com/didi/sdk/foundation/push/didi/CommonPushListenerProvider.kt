/*
 * A singleton that can be called as a no-argument function: each invoke() goes through
 * createCommonPushListener() and returns a new CommonDiPushListenerInner.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.CommonDiPushListenerInner

internal object CommonPushListenerProvider: () -> CommonDiPushListenerInner {

    override fun invoke(): CommonDiPushListenerInner {
        return createCommonPushListener()
    }

    fun createCommonPushListener(): CommonDiPushListenerInner {
        return CommonDiPushListenerInner()
    }
}
