/*
 * Creates PreferenceKVStorage instances that share one application context recorded by init, which
 * also initializes MMKV; init must run before create, or reading the unset lateinit context
 * throws.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context

import com.tencent.mmkv.MMKV

class PreferenceKVStorageFactory : KVStorageFactoryI {
    override fun create(name: String): KVStorage {
        return PreferenceKVStorage(name, mContext)
    }

    companion object {
        @Volatile
        private var mInit = false
        private lateinit var mContext: Context
        @JvmStatic
        fun init(appContext: Application) {
            // Only the first call stores the context and initializes MMKV
            if (!mInit) {
                // The flag is set before initializing, so later calls skip even if MMKV.initialize
                // throws.
                mInit = true
                mContext = appContext.applicationContext
                val initialize = MMKV.initialize(appContext)
                Logger.i("PreferenceKVStorageFactory mmkv init: $initialize")
            }
        }
    }
}
