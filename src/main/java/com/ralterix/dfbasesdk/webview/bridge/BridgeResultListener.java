/*
 * Callback that receives a WebResult reported by a handler.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import com.ralterix.dfbasesdk.webview.WebResult;

/**
 * 处理结果回调
 */
public interface BridgeResultListener {
    void onResult(WebResult result);
}
