/*
 * Bridge handler for the appeal page that declines every H5 action: handle always returns false,
 * and release does nothing.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import org.json.JSONObject;

/**
 * Handler of the appeal page; it keeps the self-check page and type it was made for and handles
 * no H5 action of its own.
 */
public class AppealBridgeHandler implements BridgeHandler {
    private final String selfCheckUrl;
    private final int selfCheckType;

    /**
     * The constructor is package-private, so instances come only from code in this package.
     */
    AppealBridgeHandler(String selfCheckUrl, int selfCheckType) {
        this.selfCheckUrl = selfCheckUrl;
        this.selfCheckType = selfCheckType;
    }

    @Override
    public boolean handle(String type, JSONObject data) {
        return false;
    }

    @Override
    public void release() {
    }
}
