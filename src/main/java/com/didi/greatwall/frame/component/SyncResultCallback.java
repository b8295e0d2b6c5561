/*
 * Completes a component session once its result has been synced to the server. On a reply, any
 * non-empty extra data is stored under the component's name, and the session finishes with the
 * result code fixed at construction. On a transport failure, the component is destroyed and
 * failure code 4 is reported with no error object.
 */
package com.didi.greatwall.frame.component;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ComponentData;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

import org.json.JSONObject;

class SyncResultCallback implements RpcService.Callback {
    final ComponentProcessor.ComponentSession parentCallback;
    final JSONObject extraData;
    final int resultCode;
    final ComponentData componentData;

    SyncResultCallback(ComponentProcessor.ComponentSession parentCallback, JSONObject extraData, ComponentData componentData, int resultCode){
        this.parentCallback = parentCallback;
        this.extraData = extraData;
        this.componentData = componentData;
        this.resultCode = resultCode;
    }

    @Override
    public void onSuccess(Object value) {
        handleResponse((BaseData) value);
    }

    public void handleResponse(BaseData value) {
        parentCallback.outer.logger.info("sync to server success,value = " + value);
        // keep the component's extra data only when there is something in it
        if (extraData != null && extraData.keys().hasNext()) {
            parentCallback.outer.componentExtras.put(componentData.getName(), extraData);
        }
        // The server's reply is only logged. The code passed on is the one given to the
        // constructor, not one read from the response.
        parentCallback.finish(resultCode, extraData);
    }

    @Override
    public void onFailure(IOException e) {
        parentCallback.outer.logger.info("sync to server fail,exception = " + e);
        // This path stores no extra data and never calls finish.
        parentCallback.component.onDestroy();
        parentCallback.outer.notifyFailure(parentCallback.componentKey, 4, null);
    }
}
