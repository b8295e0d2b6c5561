package com.didi.sdk.foundation.tools

/**
 * Supplies the debuggable flag used by BroadcastUtil.
 */
internal object BroadcastUtilIsDebuggable2 : () -> Boolean {

    override fun invoke(): Boolean {
        return isDebuggable()
    }

    /**
     * Read on every call, so changes in FoundationContext show immediately.
     */
    internal fun isDebuggable(): Boolean {
        return FoundationContext.isDebuggable()
    }
}
