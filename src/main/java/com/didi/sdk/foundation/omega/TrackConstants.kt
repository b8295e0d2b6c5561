/*
 * Groups tracking constants (two host names, a package-name label and a key name) with a
 * Java-callable static client id lookup that always returns null for any Context.
 */
package com.didi.sdk.foundation.omega

import android.content.Context

class TrackConstants {

    companion object {
        // 上报omega仓库的域名
        const val OMEGA_HOST = "track.main.example"
        // 另一个omega仓库的上报域名
        const val ALT_OMEGA_HOST = "track.partner.example"
        // 虚拟包标识
        const val VIRTUAL_PACKAGE_NAME = "com.example.driver.fictitious"

        const val APP_NAME_KEY = "s_app_name"

        @JvmStatic
        fun getClientCid(context: Context): String? {
            return null
        }
    }

}
