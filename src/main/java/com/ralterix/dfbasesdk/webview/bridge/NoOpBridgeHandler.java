/*
 * Fallback handler that only logs: every action is reported unhandled by returning false, and
 * release does nothing else.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import com.ralterix.dfbasesdk.utils.DebugLogger;

import org.json.JSONObject;

/**
 * 空的处理器,不做任何处理
 */
public class NoOpBridgeHandler implements BridgeHandler {
    @Override
    public boolean handle(String type, JSONObject data) {
        DebugLogger.log("do nothing...");
        return false;
    }

    @Override
    public void release() {
        DebugLogger.log("do nothing...");
    }
}
