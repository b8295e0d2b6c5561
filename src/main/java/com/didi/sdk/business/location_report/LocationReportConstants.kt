/*
 * Compile-time keys, defaults and request codes for location reporting, reachable as static fields
 * from Java through the companion object.
 */
package com.didi.sdk.business.location_report

class LocationReportConstants {
    companion object {
        const val PARAM_COLLECT_INFO = "param_collect_info"
        const val PARAMS_OID = "params_oid"
        const val DEFAULT_MAX_LOC_AGE = Int.MAX_VALUE
        const val DEFAULT_UPLOAD_LOCATION_MAX_NUMBER = 10
        const val REQ_UP_BASIC_INFO = 12
        const val REQ_UP_ORDR_TRACK = 500
    }
}
