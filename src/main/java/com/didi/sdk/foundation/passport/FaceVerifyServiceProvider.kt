/*
 * Exposes FaceVerifyService through a () -> Any? function; invoke() returns
 * getFaceVerifyService()'s nullable result untouched.
 */
package com.didi.sdk.foundation.passport

import com.didi.sdk.business.api.FaceVerifyService

internal object FaceVerifyServiceProvider : () -> Any? {

    override fun invoke(): Any? = getFaceVerifyService()

    fun getFaceVerifyService(): FaceVerifyService? = FaceVerifyService.getInstance()

}
