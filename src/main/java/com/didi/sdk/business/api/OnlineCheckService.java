/*
 * Holds the result of the pre-online checks as one volatile string. Null means all passed; any
 * other value is the message of the check that failed.
 */
package com.didi.sdk.business.api;

/**
 * Checks that must pass before the driver goes online; the failed one is kept until reset.
 */
public final class OnlineCheckService {
    private static final OnlineCheckService INSTANCE = new OnlineCheckService();
    private volatile String failedCheck;

    public static OnlineCheckService getInstance() {
        return INSTANCE;
    }

    public boolean isPassed() {
        return failedCheck == null;
    }

    /** The message of the check that failed, null when all passed. */
    public String getCheckResult() {
        return failedCheck;
    }

    public void resetCheckResult() {
        // After a reset, isPassed returns true until a failure is stored again.
        failedCheck = null;
    }
}
