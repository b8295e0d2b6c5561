/*
 * Initializes MMKV once and creates named MMKVStorage instances that share the stored application
 * context; init must run before create, since reading the unset lateinit context throws.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

open class MMKVStorageFactory : KVStorageFactoryI {
    override fun create(name: String): KVStorage {
        return MMKVStorage(name, mContext)
    }

    companion object {
        @JvmStatic
        protected lateinit var mContext: Context

        @Volatile
        private var mInit = false

        @JvmStatic
        fun init(appContext: Application) {
            // Repeat calls skip all setup, so only the first Application passed is used.
            if (!mInit) {
                mInit = true
                mContext = appContext.applicationContext
                val s = MMKV.initialize(appContext)
                Logger.i("MMKVStorageFactory mmkv init: $s")
            }
        }
    }
}
