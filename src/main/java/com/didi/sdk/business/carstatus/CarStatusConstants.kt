/*
 * Holds integer constants only, with no logic: response codes nested under RespCode's companion
 * and one business code in the outer companion, all compile-time const vals usable in when
 * branches.
 */
package com.didi.sdk.business.carstatus

class CarStatusConstants {

    class RespCode {
        companion object {
            /**
             * Codes from here to -1011 step down by one with no gaps or repeats.
             */
            const val RESPONSE_END_OFF_INTERVENE = -1000
            const val RESPONSE_START_OFF_ERR_NEED_RECORD_PERMIS = -1001
            const val RESPONSE_OFFLINE_RED_ENVELOPE_ERROR = -1002      //红包领取
            const val RESPONSE_NEED_VERIFY_ID_CARD = -1003
            const val RESPONSE_GRAB_ORDER_NUM_IS_ZERO = -1004
            const val RESPONSE_VERSION_LOW = -1005
            const val RESPONSE_START_OFF_OCCUPY_ERROR = -1006
            const val RESPONSE_START_OFF_ERROR = -1007
            const val RESPONSE_ACCOUNT_BANNED = -1008                 //账户冻结
            const val RESPONSE_DRIVER_PREPARATION = -1009
            const val RESPONSE_FACE_VERIFY = -1010
            const val RESPONSE_START_OFF_INTERVENE = -1011
            /**
             * The only positive response code, outside the -1000 to -1011 run.
             */
            const val RESPONSE_START_OFF_ERR_NEED_CONFIRM_PROTOCOL = 13004 //接口返回协议弹框
        }
    }

    companion object {
        /**
         * Sits in the outer companion, so it is read as
         * CarStatusConstants.START_OFF_FACE_VERITY_BIZ_CODE, not through RespCode.
         */
        const val START_OFF_FACE_VERITY_BIZ_CODE = 80000
    }
}
