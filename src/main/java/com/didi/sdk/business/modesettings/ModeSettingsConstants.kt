/*
 * Groups constants for the listen-mode settings screen with static helpers Java can call through
 * @JvmStatic: endpoint names, an API URL taken from OmegaTracker, and two status-bar adjustments
 * for an Activity. The listen modes are bit values, where LISTEN_MODE_ALL (0b11) includes the
 * LISTEN_MODE_INSTANT bit (0b01).
 */
package com.didi.sdk.business.modesettings

import android.app.Activity
import com.didi.sdk.tools.utils.StatusBarUtil

class ModeSettingsConstants {
    companion object {
        const val SHOULD_CHECK_LOC_PERMISSION_ON_CACHE_REFRESH_FAIL = false

        /* 只接受即时单 */
        const val LISTEN_MODE_INSTANT = 0b01

        /* 接受全部单 */
        const val LISTEN_MODE_ALL = 0b11

        const val DRIVER_ORDER_SETTINGS_PREFER_DISTANCE = "kfdriver_order_settings_prefer_distance"

        /**
         * Evaluated on each call, so it returns whatever OmegaTracker.apiUrl() gives at that
         * moment.
         */
        @JvmStatic
        fun getApiUrl() = OmegaTracker.apiUrl()

        @JvmStatic
        fun getGetApiName(): String {
            return "dGetListenMode/index"
        }

        @JvmStatic
        fun getSetApiName(): String {
            return "dSetListenMode/index"
        }

        /**
         * Sets a white status bar with the flag false; restoreStatusBarStyle below passes
         * transparent with the flag true.
         */
        @JvmStatic
        fun adjustStatusBarStyle(activity: Activity) {
            StatusBarUtil.setStatusBarColor(
                activity,
                activity.resources.getColor(R.color.color_white),
                false
            )
        }

        @JvmStatic
        fun restoreStatusBarStyle(activity: Activity) {
            StatusBarUtil.setStatusBarColor(
                activity,
                activity.resources.getColor(android.R.color.transparent),
                true
            )
        }
    }

    class ErrorNo {
        companion object {
            const val RESPONSE_MODE_SETTINGS_CONFLICT = 22222
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = 114111
        }
    }
}
