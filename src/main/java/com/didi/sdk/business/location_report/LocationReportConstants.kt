package com.didi.sdk.business.location_report

class LocationReportConstants {
    companion object {
        const val PARAM_COLLECT_INFO = "param_collect_info"
        const val PARAMS_OID = "params_oid"
        /**
         * Equals Int.MAX_VALUE, the largest Int, so any location age fits under it.
         */
        const val DEFAULT_MAX_LOC_AGE = 2147483647
        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER = 10
        const val REQ_UP_BASIC_INFO = 12
        const val REQ_UP_ORDR_TRACK = 500
    }
}
