/*
 * A plain mutable holder with public fields and no checks; unset ints stay 0, strings null and
 * isPrepay false.
 */
package com.kf.universal.open.param;

/**
 * Params of one payment: business, order, its status and car level, and where it comes from.
 */
public class UniversalPayParams {
    public int bid;
    public String oid;
    public int orderStatus;
    public String carLevel;
    public boolean isPrepay;
    public int source;
}
