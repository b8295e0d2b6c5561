/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.peltelin.driver.order_serving.serving.ordercache;

/**
 * There is no order where one is needed.
 */
public class OrderNULLException extends Exception {
    public OrderNULLException(String message) {
        super(message);
    }
}
