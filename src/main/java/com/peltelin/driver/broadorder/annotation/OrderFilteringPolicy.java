/*
 * Two values; OrderFilterConfig.policy returns one of them.
 */
package com.peltelin.driver.broadorder.annotation;

/**
 * What a screen does with broadcast orders while it is shown.
 */
public enum OrderFilteringPolicy {
    ACCEPT,
    DISCARD
}
