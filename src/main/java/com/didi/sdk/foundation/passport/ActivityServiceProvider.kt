/*
 * Wraps ActivityService.getInstance() as a () -> Any? function; each invoke() repeats the lookup
 * and stores nothing here.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.ActivityService

internal object ActivityServiceProvider : () -> Any? {

    override fun invoke(): Any? {
        return getActivityService()
    }

    fun getActivityService(): ActivityService? = ActivityService.getInstance()

}
