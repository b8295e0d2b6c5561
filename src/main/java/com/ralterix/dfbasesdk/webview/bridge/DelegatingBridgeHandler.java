/*
 * Forwards every action and release to an inner handler, which starts as a NoOpBridgeHandler, so
 * every action is reported unhandled.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import org.json.JSONObject;

/**
 * 委托给内部处理器
 */
public class DelegatingBridgeHandler extends BridgeHandlerBase {

    private BridgeHandler delegate = new NoOpBridgeHandler();

    @Override
    public boolean handle(String type, JSONObject data) {
        return delegate.handle(type, data);
    }

    @Override
    public void release() {
        delegate.release();
    }
}
