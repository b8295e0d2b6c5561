/*
 * Reads per-channel location-report settings from remote toggles and falls back to fixed defaults
 * when a toggle is off or lacks an experiment. Each getter queries the AppInfoService or
 * ToggleService singleton on every call, caches nothing, and is exposed to Java as a static
 * method. The nested Apollo constants name the toggles and the parameter key that these getters
 * look up.
 */
package com.didi.business.location_report

import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ToggleService

/**
 * locationreport相关渠道配置
 */
class LocationReportFlavor {

    companion object {
        /**
         * 业务类型 bizType
         */
        @JvmStatic
        fun getBizType(): Int? = AppInfoService.getInstance().bizType

        /**
         * MaxLocAge获取超时位置丢弃的最大时间
         */
        @JvmStatic
        fun getMaxLocAgeInSeconds(): Int =
            ToggleService.getInstance().getToggle(Apollo.HHDRIVER_LOCATION_REPORT_VALIDATE)
                .takeIf { it.allow() }
                ?.experiment
                // 大于所有可获取时间， 默认只丢弃不可获取的上传
                ?.getParam("loc_age_v2", Int.MAX_VALUE)
                ?: Int.MAX_VALUE


        /**
         * 一次最大上传数量
         */
        @JvmStatic
        fun getPointCountForEachUpload(): Int =
            ToggleService.getInstance().getToggle(Apollo.DRIVER_UPLOAD_LOCATION_MAX_NUMBER)
                ?.takeIf { it.allow() }
                ?.experiment
                ?.run {
                    // 500 appears twice: here as getParam's default, and after the elvis as the
                    // result when the toggle is null, not allowed, or has no experiment.
                    getParam(Apollo.DRIVER_UPLOAD_LOCATION_MAX_NUMBER_PARAMS_MAX, 500)
                } ?: 500


        /**
         * Both getCarLevel and getStateExt return a constant 0, regardless of toggles or app
         * state.
         */
        @JvmStatic
        fun getCarLevel(): Int = 0

        @JvmStatic
        fun getStateExt(): Int = 0

        /**
         * 采集状态过滤开关
         *
         * #apollo name: hhdriver_collect_filter_switch
         */
        @JvmStatic
        fun isCollectStatusFilterEnable(): Boolean =
            ToggleService.getInstance().getToggle(Apollo.HHDRIVER_COLLECT_FILTER_SWITCH).allow()

        /**
         * 账单信息中是否添加手机号
         * #apollo name: hhdriver_location_reporter_billing_no_phone
         */
        @JvmStatic
        fun shouldAppendPhoneInBillInfo(): Boolean =
            ToggleService.getInstance().getToggle(Apollo.HHDRIVER_LOCATION_REPORTER_BILLING_NO_PHONE).allow()


        /**
         * Action strings for collect-info uploads, declared as compile-time constants so Java code
         * can read them directly.
         */
        const val ACTION_UPLOAD_COLLECT_INFO = "HH_ACTION_UPLOAD_COLLECT_INFO"
        const val ACTION_UPLOAD_BASIC_COLLECT_INFO = "HH_ACTION_UPLOAD_BASIC_COLLECT_INFO"
    }

    class Apollo {
        companion object {
            const val HHDRIVER_LOCATION_REPORTER_BILLING_NO_PHONE = "hhdriver_location_reporter_billing_no_phone"

            /**
             * Internal parameter key read from the max-number experiment, so it is not visible
             * outside this module.
             */
            internal const val DRIVER_UPLOAD_LOCATION_MAX_NUMBER_PARAMS_MAX = "upload_max"

            const val HHDRIVER_LOCATION_REPORT_VALIDATE = "hhdriver_location_report_validate"

            const val HHDRIVER_COLLECT_FILTER_SWITCH = "hhdriver_collect_filter_switch"

            internal const val DRIVER_UPLOAD_LOCATION_MAX_NUMBER = "driver_upload_location_max_number"
        }
    }


}
