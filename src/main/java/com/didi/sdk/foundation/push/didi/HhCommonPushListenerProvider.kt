/*
 * A function-typed factory: calling the object runs createCommonPushListenerHh(), so each call
 * returns a new HhCommonDiPushListenerInner rather than a shared one.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhCommonDiPushListenerInner

internal object HhCommonPushListenerProvider: () -> HhCommonDiPushListenerInner {

    override fun invoke(): HhCommonDiPushListenerInner {
        return createCommonPushListenerHh()
    }

    fun createCommonPushListenerHh(): HhCommonDiPushListenerInner {
        return HhCommonDiPushListenerInner()
    }
}
