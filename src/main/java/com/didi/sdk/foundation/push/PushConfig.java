/*
 * Returns the fixed default host from PushConstants; nothing here overrides it.
 */
package com.didi.sdk.foundation.push;

/**
 * Where the push gateway is.
 */
public final class PushConfig {

    private PushConfig() {
    }

    /**
     * The push gateway's host; NetManager.buildBaseUrl turns it into the URL it is reached at.
     */
    public static String getPushHost() {
        return PushConstants.DEFAULT_PUSH_HOST;
    }
}
