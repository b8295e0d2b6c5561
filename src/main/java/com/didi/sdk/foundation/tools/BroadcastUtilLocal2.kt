/*
 * Yields the LocalBroadcastManager for BroadcastUtil.appContext, whether invoked as a function or
 * through getLocalManager.
 */
package com.didi.sdk.foundation.tools

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Supplies the LocalBroadcastManager for BroadcastUtil's application context.
 */
internal object BroadcastUtilLocal2 : () -> LocalBroadcastManager {

    override fun invoke(): LocalBroadcastManager {
        return getLocalManager()
    }

    internal fun getLocalManager(): LocalBroadcastManager {
        // Looked up on every call rather than cached here.
        return LocalBroadcastManager.getInstance(BroadcastUtil.appContext)
    }
}
