/*
 * Declares a source-retained annotation for bubble priority; its companion constants are the int
 * values expected wherever it marks fields, functions or parameters.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

/**
 * 气泡优先级
 * [BUBBLE_PRIORITY_NO_STOP] 司机不停留优先级
 * [BUBBLE_PRIORITY_WAIT_PASSENGER] 司机等待乘客上车优先级
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@MustBeDocumented
annotation class BubblePriority {
    companion object {
        const val BUBBLE_PRIORITY_NO_STOP = 2
        const val BUBBLE_PRIORITY_WAIT_PASSENGER = 3
    }
}
