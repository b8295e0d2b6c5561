/*
 * A stateless function object that returns LogService.getInstance() on every invocation.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.LogService

private object NetSpiDepsApiCompanionLogger2 : () -> LogService? {
    override fun invoke(): LogService? = LogService.getInstance()
}
