/*
 * Gathers the action, flag and cancel constants by extending those three interfaces, and adds
 * intent actions and extra keys, so one type gives access to all of them unqualified.
 */
package com.peltelin.driver.order_serving;

/**
 * 服务订单相关的跳转常量、Key Value的定义
 */
public interface OrderServingConstants extends OrderActionKeys, OrderServingFlags, OrderCancelActions {
    /**
     * PARAM_ and KEY_ values are names under which data is stored in an Intent or Bundle, so
     * sender and receiver must use the same constant to find the value.
     */
    String PARAM_STATUS_CHANGED_BUNDLE = "parameter_status_changed_bundle";//订单状态变更的bundle
    String PARAM_RECEIVE_MSG_BY_PUSH = "parameter_receive_msg_data_by_push";// 通过推送收到的消息数据
    String ACTION_GO_TO_DETAIL = "driver.intent.action.go.to.detail";// 跳转去订单详情
    String PARAM_ORDER_CHANGE_STATUS = "parameter_order_change_status";// 服务单状态改变
    String KEY_PASSENGER_ID = "order_passenger_id";//乘客ID
    String PARAM_ORDER_CHANGE_OID = "parameter_order_change_oid";// 状态改变的服务单id
    String ACTION_GO_TO_SERVICE = "driver.intent.action.go.to.service";// 跳转去服务
    String PARAM_ORDER_STATE_LOADING_BUNDLE = "parameter_order_state_loading_bundle";// 刷新订单时需要UI等待的状态
    /**是否需要新订单参数*/
    String PARAM_NEW_ORDER_PARAMS_NEEDED = "new_order_params_needed";
    String KEY_ORDER_BILL_DATA = "extra_data_order_bill_key";// 订单账单详情数据

}
