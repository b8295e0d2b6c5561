/*
 * Plain mutable holder; its fields stay null or zero until set.
 */
package com.peltelin.driver.order_serving.charge

/**
 * An order's fee so far, as a fee push reported it.
 */
class RealtimeFeeInfo {
    var orderId: String? = null
    var timestamp: Int = 0
    var totalFee: String? = null
    var fee: Double = 0.0
}
