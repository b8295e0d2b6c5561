/*
 * A stateless function object that returns AppInfoService.getInstance() each time it is invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.AppInfoService

private object NetSpiDepsApiCompanionAppInfo2 : () -> AppInfoService? {
    override fun invoke(): AppInfoService? = AppInfoService.getInstance()
}
