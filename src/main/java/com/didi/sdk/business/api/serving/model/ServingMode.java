/*
 * Defines integer serving modes: 0 for off, 1 for on, and 2.
 */
package com.didi.sdk.business.api.serving.model;

/**
 * <p>
 * 服务中模式
 */
public interface ServingMode {

    int MODE_OFF = 0;

    int MODE_ON = 1;

    int MODE_TWO = 2;


}
