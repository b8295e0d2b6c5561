package com.didi.sdk.business.api.serving.model;

/**
 * <p>
 * 订单支付状态
 */
public interface OrderPayState {


    /**
     * 未支付
     */
    int PAY_UNPAID = 0;
    /**
     * 支付中
     */
    int PAY_PENDING = 1;
    /**
     * 已支付
     */
    int PAY_DONE = 2;

}
