/*
 * Turns the web page's signFaceAgreement action into dispatched events, and posts a closing
 * AgreementEvent on release.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import com.ralterix.dfbasesdk.event.AgreementEvent;
import com.ralterix.dfbasesdk.utils.EventDispatcher;
import com.ralterix.dfbasesdk.webview.WebRefreshEvent;
import com.ralterix.dfbasesdk.webview.WebResult;

import org.json.JSONObject;

/**
 * 签署协议处理器
 */
public class SignFaceAgreementHandler implements BridgeHandler {
    private final boolean isMultiAgree;

    SignFaceAgreementHandler(boolean isMultiAgree) {
        this.isMultiAgree = isMultiAgree;
    }

    @Override
    public boolean handle(String action, JSONObject data) {
        switch (action) {
            case "signFaceAgreement":
                // optInt returns 0 when agree is missing or not a number.
                int isAgree = data.optInt("agree");
                EventDispatcher.post(new WebResult(action).put("agree", isAgree).build());
                EventDispatcher.post(new AgreementEvent(isAgree));
                EventDispatcher.post(new WebRefreshEvent());
                return true;
        }
        return false;
    }

    @Override
    public void release() {
        // For a single-agree page, release posts an AgreementEvent with no value, so an event is
        // still sent when the page closes.
        if (!isMultiAgree) {
            EventDispatcher.post(new AgreementEvent());
        }
    }
}
