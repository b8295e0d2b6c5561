/*
 * Gson model for the data of the running-order reply; order stays null when the JSON has no order
 * field.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * The driver's running order, absent when there is none.
 */
public class RunningOrderData {
    @SerializedName("order")
    public NOrderInfo order;
}
