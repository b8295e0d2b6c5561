/*
 * Lets page script fetch the current device token over the hybrid bridge. The single exposed call
 * reads the token from PhoneTokenManager and replies with its three fields, using the same short
 * keys that PhoneTokenInterceptor adds to request URLs.
 */
package com.didi.security.device.adapter;

import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.container.HybridContainer;
import com.didi.onehybrid.jsbridge.JsCallback;
import com.didi.onehybrid.jsbridge.JsInterface;
import com.didi.security.device.PhoneTokenManager;
import com.didi.security.device.Token;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceprintFusionModule extends BaseHybridModule {

    public DeviceprintFusionModule(HybridContainer wvJsBridge) {
        super(wvJsBridge);
    }

    /**
     * The key strings match the query parameter names in PhoneTokenInterceptor.
     */
    private static final String CODE_KEY = "dtc";
    private static final String SESSION_KEY = "dts";
    private static final String SESSIONID_KEY = "dtsd";

    @JsInterface(value = "obtainDeviceprintData")
    public void obtainDeviceprintData(JSONObject params, JsCallback cb){
        JSONObject res = new JSONObject();
        Token token = PhoneTokenManager.getInstance().getToken();
        try {
            res.put(CODE_KEY, token.code);
            res.put(SESSION_KEY, token.session);
            res.put(SESSIONID_KEY, token.sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.onCallback(res);
    }
}
