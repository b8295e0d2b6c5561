/*
 * Handles realtime order fee pushes by reading the order id, timestamp, plutus data and total fee
 * from the protobuf message. It caches the plutus JSON under the order id, then posts a filled
 * RealtimeFeeInfo on FeeEventBus. Any exception is logged, and then no event is posted.
 */
package com.peltelin.driver.order_serving.charge

import com.didi.sdk.business.api.LogService
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2
import com.didi.sdk.foundation.push.didi.listener.OrderFeeDiPushListener
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didichuxing.foundation.spi.annotation.PushListener
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.util.StringUtils
import com.squareup.wire.Wire

@PushListener(DiPushListener::class)
class ChargeMsgDiPushListener : OrderFeeDiPushListener() {
    override fun onReceived(wire: Wire, msg: OrderRealtimeFeeReqV2) {
        val realtimeFeeInfo = RealtimeFeeInfo()
        try {
            realtimeFeeInfo.orderId = Wire.get(msg.oid, "")
            // A null or empty oid becomes an empty id, so returning here means nothing is cached
            // or posted.
            if (StringUtils.isEmpty(realtimeFeeInfo.orderId)) {
                return
            }
            realtimeFeeInfo.timestamp = Wire.get<Int>(
                msg.timestamp,
                OrderRealtimeFeeReqV2.DEFAULT_TIMESTAMP
            )
            val plutusJson = Wire.get(msg.plutus_data, "")
            // The cache is written before the fee is parsed, so the entry stays even when parsing
            // below fails.
            OrderCache.getCache().put(realtimeFeeInfo.orderId, plutusJson)
            var totalFee = Wire.get(msg.total_fee, "")
            // A missing fee becomes "0", so the event carries 0.0 instead of failing.
            if (StringUtils.isEmpty(totalFee)) {
                totalFee = "0"
            }
            realtimeFeeInfo.totalFee = totalFee
            LogService.getInstance().info(
                "ChargeMsgDiPushListener ->  getFee >>tottal= " + realtimeFeeInfo.totalFee + " , OrderID=  " + realtimeFeeInfo.orderId
            )
            // A non-numeric fee such as "12,5" throws NumberFormatException here, and the catch
            // skips the post.
            realtimeFeeInfo.fee = totalFee.toDouble()
            FeeEventBus.post(realtimeFeeInfo)
        } catch (e: Exception) {
            LogService.getInstance()
                .error("ChargeMsgDiPushListener -> failed to parse realtime fee. ", e)
        }
    }
}
