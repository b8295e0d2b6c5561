/*
 * Records in the SDK log, through LogService, that a business page was created and which
 * BaseRawActivity was on top at that moment.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Where the business screens report to the SDK.
 */
public final class BusinessApiEntry {
    private static final BusinessApiEntry INSTANCE = new BusinessApiEntry();

    public static BusinessApiEntry getInstance() {
        return INSTANCE;
    }

    /** A business page has been created. */
    public void notifyPageCreated() {
        // May be null when no BaseRawActivity is on top; the log then says "none".
        BaseRawActivity top = BaseRawActivity.getTopActivity();
        LogService.getInstance().info("page created over " + (top == null ? "none" : top.getClass().getSimpleName()));
    }
}
