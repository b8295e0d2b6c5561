/*
 * Cancellation action strings; OrderCancelManager sends the driver-cancel and passenger-cancel
 * values as local broadcast actions.
 */
package com.peltelin.driver.order_serving;

/**
 * 订单相关的Action定义
 */
public interface OrderCancelActions {
    String ACTION_ORDER_CANCELED_BY_DRIVER = "action_order_canceled_by_driver";// 司机取消订单
    /**订单底部被点*/
    String ACTION_ORDER_BOTTOM_CLICK = "action_order_bottom_click";
    /**订单被乘客取消*/
    String ACTION_ORDER_CANCEL_BY_PASSENGER = "action_order_cancel_by_passenger";
}
