/*
 * A function-typed singleton whose invoke() forwards to createDmcPushListenerHh() and returns a
 * new HhDmcDiPushListenerInner on each call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.HhDmcDiPushListenerInner

internal object HhDmcPushListenerProvider: () -> HhDmcDiPushListenerInner {

    override fun invoke(): HhDmcDiPushListenerInner {
        return createDmcPushListenerHh()
    }

    fun createDmcPushListenerHh(): HhDmcDiPushListenerInner {
        return HhDmcDiPushListenerInner()
    }
}
