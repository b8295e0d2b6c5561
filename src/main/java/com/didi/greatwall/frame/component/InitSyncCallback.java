/*
 * Handles the server's reply to the sync for one init task, then lets the task proceed or fail.
 * The reply code is always written into the shared result map, which goes to ResultReporter.report
 * last. Code 100000 stores any non-empty extra data under the component's name and then proceeds.
 * Any other code builds an error object holding the code and message. A transport failure records
 * -1 and fails the task with 4.
 */
package com.didi.greatwall.frame.component;

import com.didi.greatwall.frame.http.BaseData;
import com.didi.greatwall.frame.http.ResultReporter;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class InitSyncCallback implements RpcService.Callback {
    final ComponentInitManager.InitTask parentCallback;
    final JSONObject extraData;
    final Map result;

    InitSyncCallback(ComponentInitManager.InitTask parentCallback, Map result, JSONObject extraData) {
        this.parentCallback = parentCallback;
        this.result = result;
        this.extraData = extraData;
    }

    @Override
    public void onSuccess(Object value) {
        handleResponse((BaseData) value);
    }

    public void handleResponse(BaseData value) {
        parentCallback.outer.logger.info("sync to server success,value = " + value);
        result.put("code", value.code);
        // 100000 is the only code accepted as success; every other code fails the task.
        if (value.code == 100000) {
            // keep the component's extra data only when there is something in it
            if (extraData != null && extraData.keys().hasNext()) {
                parentCallback.outer.componentExtras.put(parentCallback.componentData.getName(), extraData);
            }
            parentCallback.proceed();

        } else {
            JSONObject error = new JSONObject();
            try {
                error.put("code",value.code);
                error.put("msg", value.msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For example, a reply with code 100003 gives fail(1, {code: 100003, msg: ...}), while
            // code 100001 gives fail(4, ...).
            if (value.code == 100003){
                parentCallback.fail( 1, error);
            } else {
                parentCallback.fail(4, error);
            }
        }
        // The report runs after proceed or fail, so the map already holds this reply's code.
        ResultReporter.report(result);
    }

    @Override
    public void onFailure(IOException e) {
        result.put("code", -1);
        parentCallback.outer.logger.info("sync to server fail,exception = " + e);
        JSONObject error = new JSONObject();
        try {
            // The message is prefixed with the component name. If the exception is null, only the
            // prefix is sent.
            error.put("msg", "[init component: " + parentCallback.componentData.getName() + "]  " + (e == null ? "" : e.getMessage()));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        parentCallback.fail(4, error);
        ResultReporter.report(result);
    }
}
