package com.didi.sdk.foundation.tools

import android.content.Context

/**
 * Supplies the application context used by BroadcastUtil.
 */
internal object BroadcastUtilAppContext2 : () -> Context {

    override fun invoke(): Context {
        return getAppContext()
    }

    /**
     * Looked up on every call, never cached in this object.
     */
    internal fun getAppContext(): Context {
        return FoundationContext.getContext()
    }
}
