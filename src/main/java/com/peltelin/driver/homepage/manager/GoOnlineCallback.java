/*
 * Handles the go-online answer for the car status manager, driving its fields and methods
 * directly. Every answer first ends the request state: the loading view is hidden, the requesting
 * flag is cleared, and the activity is no longer busy. A success then passes the intercept check
 * and the errno check. Only after both does it mark the driver online, report the collect state,
 * notify the result and send the local online broadcast.
 */
package com.peltelin.driver.homepage.manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.util.ToastUtils;
import com.peltelin.driver.util.ViewUtils;

/**
 * The answer to going on duty: held up by an intercept, or online and broadcast, or refused or
 * failed with the server's message.
 */
class GoOnlineCallback implements ResponseListener<NSetOnlineStatusResponse> {
    private final CarStatusManager manager;

    GoOnlineCallback(CarStatusManager manager) {
        this.manager = manager;
    }

    private void finishRequest() {
        manager.hideLoading();
        manager.onlineRequesting = false;
        ViewUtils.setBusy(ActivityContextProvider.getContext(), false);
    }

    @Override
    public void onSuccess(String url, NSetOnlineStatusResponse response) {
        finishRequest();
        // An intercepted answer returns before any result notification, toast or broadcast.
        if (manager.handleIntercept(true, response)) {
            return;
        }
        // This check is needed because the request maps every errno to success, so refusals also
        // arrive in onSuccess.
        if (response.errno != 0) {
            refuse(response);
            return;
        }
        manager.setOnlineState(true);
        manager.reportCollectState(true);
        manager.notifyOnlineResult(response);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance())
                .sendBroadcast(new Intent(CarStatusManager.ACTION_ONLINE));
        AppLogger.getInstance().log("startOff | success");
    }

    @Override
    public void onFailure(String url, BaseNetResponse response) {
        finishRequest();
        refuse(response);
    }

    private void refuse(BaseNetResponse response) {
        manager.notifyOnlineResult(response);
        ToastUtils.showError(response.errmsg);
        AppLogger.getInstance().log("startOff | errno |" + response.errno + "| errMsg: " + response.errmsg);
    }
}
