package com.didi.sdk.foundation.net.config

import kotlin.jvm.JvmStatic

class NetIDCApollo {

    companion object NetIDCApolloCompanion {

        @JvmStatic
        fun isAllow(): Boolean {
            // Always false, so callers never take the allowed path.
            return false
        }
    }
}
