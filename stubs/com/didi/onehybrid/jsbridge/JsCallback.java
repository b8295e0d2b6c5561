/* Stand-in for the hybrid (H5) SDK's JS callback: hands a module's answer back to the page. */
package com.didi.onehybrid.jsbridge;

import org.json.JSONObject;

public interface JsCallback {
    void onCallback(JSONObject result);
}
