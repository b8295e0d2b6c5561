/*
 * A plain mutable holder of an order's id and status, filled by BroadOrderConverter.
 */
package com.didi.sdk.business.api.broadorder.model;

/**
 * An order as the SDK's services know it: its id and status.
 */
public class BroadOrder {
    public String oid;
    public int status;
}
