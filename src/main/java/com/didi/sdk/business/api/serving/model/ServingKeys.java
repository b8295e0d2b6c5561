/*
 * Holds string keys for serving-page messages. OrderActionKeys names the order events, and
 * OrderParamKeys names the data carried with them. All members are implicitly public static final,
 * so senders and receivers match only when both use the same constant. Most values are snake_case,
 * but IS_ORDER_PRE_FINISHED's value is camelCase.
 */
package com.didi.sdk.business.api.serving.model;

/**
 * <p>
 * 消息key
 */
public interface ServingKeys {

    /**
     * 订单相关参数的key
     */
    interface OrderParams {
        /**
         * order
         */
        interface OrderActionKeys {
            /**
             * 订单状态改变
             */
            String ACTION_STATUS_CHANGED = "action_order_status_changed";

            /**
             * 乘客取消了订单
             */
            String ACTION_PASSENGER_CANCEL = "action_order_cancel_by_passenger";
            /**
             * 司机取消了订单
             */
            String ACTION_DRIVER_CANCEL = "action_order_canceled_by_driver";
            /**
             * 订单成功
             */
            String ACTION_FINISH_SUCCESS = "action_order_finish_success";
            /**
             * 服务页面结束
             */
            String ACTION_SERVING_FINISHED = "action_order_serving_activity_finished";
            /**
             * Unlike the other actions, this value is upper case and matches its own constant
             * name, so a sender that writes the text out instead of using the constant must copy
             * it exactly.
             */
            String ACTION_GET_PAYMENT = "ACTION_GET_PAYMENT";

            /**
             * 订单状态错误
             */
            String ACTION_STATUS_ERROR = "action_order_status_error";
        }

        /**
         * order参数key
         */
        interface OrderParamKeys {
            /**
             * Key值：order_business_id
             */
            String ORDER_BUSINESS_ID = "order_business_id";
            /**
             * Key值：params_travel_id
             */
            String PARAM_TRAVEL_ID = "params_travel_id";
            /**
             * Key值：params_oid
             */
            String PARAM_OID = "params_oid";
            /**
             * Key值：params_data
             */
            String PARAM_DATA = "params_data";
            /**
             * Key值：order_passenger_id
             */
            String ORDER_PASSENGER_ID = "order_passenger_id";
            /**
             * Key值：im_product_id
             */
            String IM_PRODUCT_ID = "im_product_id";
            /**
             * Key值：o_state
             */
            String O_STATE = "o_state";
            /**
             * Key值：params_pay_status
             */
            String PARAM_PAY_STATUS = "params_pay_status";

            /**
             * Key值：isOrderPreFinished
             */
            String IS_ORDER_PRE_FINISHED = "isOrderPreFinished";

        }
    }
}
