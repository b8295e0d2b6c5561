/*
 * Exposes a Java-callable static check, isAllow, that always returns false.
 */
package com.didi.sdk.foundation.net.config

class NetIDCApollo {

    companion object {

        @JvmStatic
        fun isAllow(): Boolean {
            return false
        }
    }
}
