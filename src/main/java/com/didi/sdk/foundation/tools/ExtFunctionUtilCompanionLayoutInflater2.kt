/*
 * Yields a LayoutInflater built from FoundationContext's context, whether invoked as a function or
 * through getLayoutInflater.
 */
package com.didi.sdk.foundation.tools

import android.view.LayoutInflater

/**
 * Supplies a LayoutInflater for the application context.
 */
internal object ExtFunctionUtilCompanionLayoutInflater2 : () -> LayoutInflater {

    override fun invoke(): LayoutInflater {
        return getLayoutInflater()
    }

    internal fun getLayoutInflater(): LayoutInflater {
        // Not cached here; resolved on each call.
        return LayoutInflater.from(FoundationContext.getContext())
    }
}
