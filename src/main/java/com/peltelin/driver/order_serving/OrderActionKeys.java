/*
 * Declares order-related action strings as interface constants; OrderServingConstants extends this
 * interface, so the values are also visible through it and through anything implementing it.
 */
package com.peltelin.driver.order_serving;

/**
 * 订单相关的Action定义
 */
public interface OrderActionKeys {
    /**
     * Interface fields are implicitly public static final compile-time constants, so their values
     * are inlined into callers, and a changed value only takes effect in classes that are
     * recompiled.
     */
    String ACTION_ORDER_STATE_LOADING = "action_order_state_loading";// 订单状态加载中
    String ACTION_WALK_ORDER_MODIFY_BY_SERVICE = "action_walk_order_modify_by_service";//服务下发步行单信息被修改
    String ACTION_MAP_PUSH_REQUEST = "action_map_push_req";//地图推送请求
    String ACTION_SHOW_SAFETY_TIPS = "action_show_order_safety_tips";//展示订单安全提示
    String ACTION_END_CHARGE_SUCCESS = "action_end_charge_success";//当前订单结束计费成功
    String ACTION_ORDER_FINISH_SUCCESS = "action_order_finish_success";//订单完成成功
    String ACTION_HIDDEN_ORDER_SAFETY_DIALOG = "action_hidden_order_safety_dialog";//隐藏订单安全提示框
    /**
     * Unlike its neighbours this value uses dots as separators; actions match by exact string, so
     * both sides must use this constant rather than a retyped literal.
     */
    String ACTION_GET_DAYINFO = "action.get.dayinfo";//获取当日信息
    String ACTION_SHOW_SAFETY_DIALOG = "action_show_order_safety_dialog";//展示订单安全提示框
    String ACTION_CANCEL_TRIP = "action_cancel_trip";
    String ACTION_ORDER_STATUS_CHANGED = "action_order_status_changed";
    String ACTION_ORDER_STATUS_PRE_CHANGED = "action_order_status_pre_changed";
    String ACTION_ORDER_GRAB_SUCCESS = "action_order_grab_success";
    String ACTION_ORDER_STATUS_ERROR = "action_order_status_error";
    String ACTION_ORDER_STATUS_DELETE = "action_order_status_delete";
}
