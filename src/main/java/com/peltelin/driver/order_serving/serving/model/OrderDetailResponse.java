package com.peltelin.driver.order_serving.serving.model;

import com.peltelin.driver.orderflow.common.net.model.NTripDetailResponse;

/**
 * The server's order detail (order/detail): the trip detail answer.
 */
public class OrderDetailResponse extends NTripDetailResponse {
}
