/*
 * Runs state checks through a process-wide singleton. startDetect resets the current result,
 * broadcasts the begin action and sends the stateDetect request with the login token.
 * DetectListener stores the answer and broadcasts the result action. On any failure it stores an
 * error result and broadcasts the timeout action instead. Receivers then read the outcome through
 * the getters.
 */
package com.peltelin.driver.gsui.statedetected;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.AppConstants;

import java.util.Collections;

/**
 * Checks with the server whether the driver can take orders. A check is told to the screens by
 * local broadcast: detect.begin when it starts, detect.result with the server's answer, and
 * detect.timeout when no answer came.
 */
public final class StateDetectManager {
    static final String ACTION_BEGIN = "ride.intent.action.detect.begin";
    static final String ACTION_RESULT = "ride.intent.action.detect.result";
    static final String ACTION_TIMEOUT = "ride.intent.action.detect.timeout";

    private static final StateDetectManager INSTANCE = new StateDetectManager();

    /**
     * Volatile, so writes from the network listener are seen by readers on other threads. Holds
     * status -1 with no summary until an answer arrives.
     */
    private volatile StateDetectResult current = detecting(-1, null);
    /**
     * Starts as the same empty result. startDetect does not reset it, so until the new check ends
     * it still holds the previous check's answer.
     */
    private volatile StateDetectResult finalResult = current;

    public static StateDetectManager getInstance() {
        return INSTANCE;
    }

    public void startDetect() {
        // Reset before the begin broadcast, so receivers of that broadcast read the empty result.
        current = detecting(-1, null);
        send(ACTION_BEGIN);
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath("stateDetect")
                .setParams(Collections.singletonMap("token", DriverLoginState.getInstance().getToken()))
                .build(), new DetectListener());
    }

    /** The result a check starts from: no items yet. */
    public StateDetectResult fetchResult() {
        // Returns current, which after a successful answer is that answer rather than an empty
        // result.
        return current;
    }

    public StateDetectResult getCurrentResult() {
        return current;
    }

    /** The answer of the last finished check; a check with no answer ends in an error. */
    public StateDetectResult getFinalResult() {
        return finalResult;
    }

    private static StateDetectResult detecting(int status, String summary) {
        StateDetectResult result = new StateDetectResult();
        result.mData = new StateDetectResult.Data();
        result.mData.mStatus = status;
        result.mData.mSummary = summary;
        return result;
    }

    private static void send(String action) {
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(new Intent(action));
    }

    private final class DetectListener implements ResponseListener<StateDetectResult> {
        @Override
        public void onSuccess(String url, StateDetectResult response) {
            // A missing data block is replaced with an empty one, so readers such as
            // DetectMessageCallback can call mData.isSuccess without a null check.
            if (response.mData == null) {
                response.mData = new StateDetectResult.Data();
            }
            current = response;
            finalResult = response;
            send(ACTION_RESULT);
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            // Every failure, timed out or not, stores an error result with the server's message as
            // its summary and is reported as the timeout action. current keeps the empty result.
            finalResult = detecting(StateDetectResult.Item.STATUS_ERROR, response.errmsg);
            send(ACTION_TIMEOUT);
        }
    }
}
