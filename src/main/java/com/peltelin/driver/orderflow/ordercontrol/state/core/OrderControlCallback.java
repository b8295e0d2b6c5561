/*
 * Single-method contract that gives an order's business state as an int.
 */
package com.peltelin.driver.orderflow.ordercontrol.state.core;

/**
 * What the order control reads of an order.
 */
public interface OrderControlCallback {
    int getBizState();
}
