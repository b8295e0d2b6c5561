/*
 * A stateless function object that returns RequestEnvService.getInstance() each time it is
 * invoked.
 */
package com.didi.sdk.foundation.net

import com.didi.sdk.business.api.RequestEnvService

private object NetSpiDepsApiCompanionRequestEnv2 : () -> RequestEnvService? {
    override fun invoke(): RequestEnvService? = RequestEnvService.getInstance()
}
