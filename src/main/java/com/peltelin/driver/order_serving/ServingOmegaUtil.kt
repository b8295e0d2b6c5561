/*
 * Holds string page-type identifiers as compile-time constants in a companion object, covering the
 * in-progress trip, trip-end, bill, more-menu, trip-detail and cancellation pages.
 */
package com.peltelin.driver.order_serving

class ServingOmegaUtil {

    companion object {

        // 进行中行程页面
        const val PAGE_TYPE_ORDER_SERVING = "order_serving"
        // 行程结束页面
        const val PAGE_TYPE_TRIP_END = "trip_end"
        // 进行中行程更多菜单
        const val PAGE_TYPE_ORDER_SERVING_MORE = "order_serving_more"
        // 进行中行程账单页面
        const val PAGE_TYPE_ORDER_SERVING_BILL = "order_serving_bill"
        // 进行中行程详情
        const val PAGE_TYPE_ORDER_SERVING_AS_TRIP = "trip"
        // 行程取消页面
        const val PAGE_TYPE_TRIP_CANCEL = "trip_cancel"
    }
}
