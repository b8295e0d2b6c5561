/*
 * A stateless function object that returns ContextProviderService.getInstance(), looked up again
 * on every invocation.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.ContextProviderService

private object NetSpiDepsApiCompanionContext2 : () -> ContextProviderService? {
    override fun invoke(): ContextProviderService? = ContextProviderService.getInstance()
}
