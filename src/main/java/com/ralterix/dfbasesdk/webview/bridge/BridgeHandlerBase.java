/*
 * Base handler holding one result listener; subclasses report through notifyListener, which drops
 * results while no listener is set.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import com.ralterix.dfbasesdk.webview.WebResult;

/**
 * 处理器基类,持有结果回调
 */
public abstract class BridgeHandlerBase implements BridgeHandler {

    private BridgeResultListener listener;

    public void setListener(BridgeResultListener listener) {
        this.listener = listener;
    }

    public final void notifyListener(WebResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
