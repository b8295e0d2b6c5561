/*
 * Wraps KVStorageService.getInstance() as a () -> Any? function, fetched again on each invoke().
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.KVStorageService

internal object KvStorageProvider : () -> Any? {

    override fun invoke(): Any? = getKvStorage()

    fun getKvStorage(): KVStorageService? = KVStorageService.getInstance()

}
