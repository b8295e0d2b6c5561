/*
 * Handles the outcome of tearing down one component in a session and passes it to the session's
 * owner. Both paths log the teardown, call the component's onDestroy and then notify the owner.
 * Success first calls onComponentFinished and then notifySuccess with the stored extra data.
 * Failure forwards the error id and error object to notifyFailure.
 */
package com.didi.greatwall.frame.component;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

class ComponentDestroyCallback implements ComponentProcessor.DestroyListener {
    final ComponentProcessor.ComponentSession parentCallback;
    final JSONObject extraData;

    ComponentDestroyCallback(ComponentProcessor.ComponentSession parentCallback, JSONObject extraData) {
        this.parentCallback = parentCallback;
        this.extraData = extraData;
    }

    @Override
    public void onDestroySuccess(ComponentInitResponse response) {
        // Only the success path calls onComponentFinished, and it does so before the component is
        // destroyed and before success is reported.
        parentCallback.outer.onComponentFinished();
        parentCallback.outer.logger.info(parentCallback.component + " component destroy");
        parentCallback.component.onDestroy();
        parentCallback.outer.notifySuccess(parentCallback.componentKey,extraData);
    }

    @Override
    public void onDestroyFailure(int errId, JSONObject error) {
        parentCallback.outer.logger.info(parentCallback.component + " component destroy");
        parentCallback.component.onDestroy();
        parentCallback.outer.notifyFailure(parentCallback.componentKey, errId,error);
    }
}
