/*
 * A singleton usable as a () -> DmcDiPushListenerInner function; invoke() delegates to
 * createDmcPushListener(), which builds a new listener on every call.
 */
package com.didi.sdk.foundation.push.didi

import com.didi.sdk.foundation.push.didi.listener.DmcDiPushListenerInner

internal object DmcPushListenerProvider: () -> DmcDiPushListenerInner {

    override fun invoke(): DmcDiPushListenerInner {
        return createDmcPushListener()
    }

    fun createDmcPushListener(): DmcDiPushListenerInner {
        return DmcDiPushListenerInner()
    }
}
