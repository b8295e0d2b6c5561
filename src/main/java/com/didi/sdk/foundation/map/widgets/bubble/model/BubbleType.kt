/*
 * Declares a source-retained annotation for bubble types; its companion constants 1 and 2 are the
 * values expected where it is applied.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

/**
 * 气泡类型
 * [BUBBLE_TYPE_NO_STOP] 司机不停留
 * [BUBBLE_TYPE_WAIT_PASSENGER] 司机等待乘客上车
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class BubbleType {
    companion object {
        const val BUBBLE_TYPE_NO_STOP = 1
        const val BUBBLE_TYPE_WAIT_PASSENGER = 2
    }
}
