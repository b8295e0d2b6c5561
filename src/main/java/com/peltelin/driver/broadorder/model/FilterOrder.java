/*
 * A mutable holder with one public field, null until assigned.
 */
package com.peltelin.driver.broadorder.model;

/**
 * A broadcast order the driver filtered, by its sid; none until one is chosen.
 */
public class FilterOrder {
    public String mSid;
}
