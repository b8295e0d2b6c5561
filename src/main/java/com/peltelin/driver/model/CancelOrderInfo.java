package com.peltelin.driver.model;

import java.io.Serializable;

/**
 * Cancellation details of an order.
 */
public class CancelOrderInfo implements Serializable {
}
