/*
 * Answer handler for the online-status query. It keeps the manager's online flag, collect report
 * and status broadcast in step with the server.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.homepage.model.NGetOnlineStatus;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * The server's online state becomes the app's, and is broadcast.
 */
class StatusFetchCallback implements ResponseListener<NGetOnlineStatus> {
    private final CarStatusManager manager;

    StatusFetchCallback(CarStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String url, NGetOnlineStatus response) {
        // Missing data, or any status other than STATUS_ONLINE, counts as offline.
        boolean online = response.data != null && response.data.status == NGetOnlineStatus.STATUS_ONLINE;
        manager.setOnlineState(online);
        manager.reportCollectState(online);
        manager.broadcastStatus(online, response);
    }

    @Override
    public void onFailure(String url, BaseNetResponse response) {
        // A failed query only logs, so the app's online state keeps its old value.
        AppLogger.getInstance().log("fetch online status | errno |" + response.errno + "| errMsg: " + response.errmsg);
    }
}
