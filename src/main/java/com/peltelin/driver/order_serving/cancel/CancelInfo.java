/*
 * Mutable holder handed to OrderCancelManager's cancel handlers, which read oid and, on the driver
 * path, notify.
 */
package com.peltelin.driver.order_serving.cancel;

/**
 * 订单取消使用的通知类。比如{@link OrderCancelManager#handleDriverCancel(CancelInfo)}方法使用
 */
public class CancelInfo {

    /** 取消的订单id*/
    public String oid;

    public String reason;

    public String source;

    public int code;

    /** 是否需要通知 */
    public boolean notify;
}
