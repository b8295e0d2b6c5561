package com.didi.payment.sign.sdk.open.callback

/**
 * 签约结果回调
 */
interface SignResultListener {
    /**
     * 签约结果
     *
     * @param isSuccess 是否成功
     * @param channelId 渠道ID
     */
    fun onSignResult(isSuccess: Boolean, channelId: Int)
}
