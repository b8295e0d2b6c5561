/*
 * Contract for handlers of actions sent from a web page.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import org.json.JSONObject;

/**
 * H5动作处理器
 */
public interface BridgeHandler {
    boolean handle(String type, JSONObject data);//处理H5的动作,返回是否已处理

    void release();//释放时调用
}
