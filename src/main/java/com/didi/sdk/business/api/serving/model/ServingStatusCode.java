/*
 * Lists integer status codes for serving scenarios. ERROR_NONE is -2, which keeps it apart from
 * the positive codes.
 */
package com.didi.sdk.business.api.serving.model;

/**
 * <p>
 * 服务中场景下的状态码
 */
public interface ServingStatusCode {

    int ERROR_NONE = -2;

    int STATUS_TWO = 2;

    int STATUS_ONE = 1;

    int CODE_2011 = 2011;

    int CODE_1025 = 1025;

    int STATUS_FOUR = 4;

}
