/*
 * Sends analytics events for the mode settings screen through OmegaTracker, with each companion
 * function mapping one UI action to one event name and a small parameter map. The close, switch
 * and save functions pick either a kf_ or an hh_ event name from the same string check, and both
 * branches attach page = PAGE_TYPE_MODE_SETTINGS. The later functions send one fixed hh_ name with
 * at most one parameter. No state is kept, so calls may come in any order.
 */
package com.didi.sdk.business.modesettings

import com.didi.sdk.tools.utils.StringUtils
import com.google.gson.Gson

class ModeSettingsOmegaUtil {
    companion object {
        /**
         * Value of the page parameter on the close, switch and save events.
         */
        const val PAGE_TYPE_MODE_SETTINGS = "mode_settings"


        /**
         * 下单偏好页面的曝光
         */
        @JvmStatic
        fun trackPageShown(pageType: String) {
            // Forwards pageType unchanged, so it need not equal PAGE_TYPE_MODE_SETTINGS.
            OmegaTracker.trackPageShown(pageType)
        }

        /**
         * 下单偏好页面关闭按钮的点击
         */
        @JvmStatic
        fun kf_orderFilter_close_ck() {
            // The check uses two fixed literals rather than any argument, so the chosen event name
            // does not depend on the caller.
            if (StringUtils.contains("hh", "kf")) {
                OmegaTracker.trackEvent("kf_orderFilter_orderFilter_close_ck", mapOf("page" to PAGE_TYPE_MODE_SETTINGS))
            } else {
                OmegaTracker.trackEvent("hh_orderfilter_close_ck", mapOf("page" to PAGE_TYPE_MODE_SETTINGS))
            }
        }

        /**
         * 下单偏好页面开关的点击
         */
        @JvmStatic
        fun kf_orderFilter_switch_ck(switch_id: String, switch_type: String) {
            if (StringUtils.contains("hh", "kf")) {
                // switch_id and switch_type are sent as given, so an empty string goes out
                // unchanged.
                OmegaTracker.trackEvent(
                    "kf_orderFilter_switch_ck",
                    mapOf("page" to PAGE_TYPE_MODE_SETTINGS, "switch_id" to switch_id, "switch_type" to switch_type)
                )
            } else {
                OmegaTracker.trackEvent(
                    "hh_orderfilter_switch_ck",
                    mapOf("page" to PAGE_TYPE_MODE_SETTINGS, "switch_id" to switch_id, "switch_type" to switch_type)
                )
            }
        }

        /**
         * 下单偏好页面提交按钮点击
         */
        @JvmStatic
        fun kf_orderFilter_save_ck(listenModeResponseRequest: Any?) {
            if (StringUtils.contains("hh", "kf")) {
                // Gson turns the argument into a JSON string, so a null request is sent as the
                // text "null", and an object whose field mode is 1 becomes {"mode":1}.
                OmegaTracker.trackEvent(
                    "kf_orderFilter_save_ck",
                    mapOf(
                        "page" to PAGE_TYPE_MODE_SETTINGS,
                        "submit_setting" to Gson().toJson(listenModeResponseRequest)
                    )
                )
            } else {
                OmegaTracker.trackEvent(
                    "hh_orderfilter_save_ck",
                    mapOf("page" to PAGE_TYPE_MODE_SETTINGS, "submit_setting" to Gson().toJson(listenModeResponseRequest))
                )
            }
        }


        @JvmStatic
        fun kf_orderfilter_date_input_ck() {
            // Unlike the three functions above, this one and the ones below send an hh_ name with
            // no branch and no page parameter.
            OmegaTracker.trackEvent("hh_orderfilter_date_input_ck")
        }

        @JvmStatic
        fun kf_orderfilter_input_finish_ck() {
            OmegaTracker.trackEvent("hh_orderfilter_input_finish_ck")
        }

        /** 路线规划开关点击 */
        @JvmStatic
        fun kf_orderfilter_routeplan_ck(value: String) {
            OmegaTracker.trackEvent("hh_orderfilter_routeplan_ck", mapOf("value" to value))
        }
        /**
         * 接近单面板点击
         */
        @JvmStatic
        fun kf_direct_route_near_card_ck() {
            OmegaTracker.trackEvent("hh_direct_route_near_card_ck")
        }

        /**
         * 接近单面板曝光
         */
        @JvmStatic
        fun kf_direct_route_near_card_sw() {
            OmegaTracker.trackEvent("hh_direct_route_near_card_sw")
        }


        @JvmStatic
        fun kf_direct_route_card_noremind_ck() {
            OmegaTracker.trackEvent("hh_direct_route_card_noremind_ck")
        }

        @JvmStatic
        fun kf_orderfilter_date_input_invalid_sw() {
            OmegaTracker.trackEvent("hh_orderfilter_date_input_invalid_sw")
        }
    }
}
