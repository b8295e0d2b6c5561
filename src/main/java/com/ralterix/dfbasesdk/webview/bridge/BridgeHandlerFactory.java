/*
 * Picks a handler by scene symbol; any other symbol, or null, gets NoOpBridgeHandler.
 */
package com.ralterix.dfbasesdk.webview.bridge;

/**
 * 处理器工厂,按场景创建处理器
 */
public class BridgeHandlerFactory {

    public static BridgeHandler create(String sceneSymbol, String selfCheckUrl, int selfCheckType, String url) {
        BridgeHandler bridgeHandler = null;
        if ("scene_appeal".equals(sceneSymbol)) {
            bridgeHandler = new AppealBridgeHandler(selfCheckUrl, selfCheckType);
        } else if ("scene_sign_face_agreement".equals(sceneSymbol)) {
            // Multi-agree holds when url contains va=1 anywhere; url is read only in this branch
            // and must not be null.
            boolean isMultiAgree = url.contains("va=1");
            bridgeHandler = new SignFaceAgreementHandler(isMultiAgree);
        } else {
            bridgeHandler = new NoOpBridgeHandler();
        }
        return bridgeHandler;
    }
}
