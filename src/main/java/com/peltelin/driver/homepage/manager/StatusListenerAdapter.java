/*
 * Wraps a state listener and adds two result entry points, which judge an answer and forward the
 * verdict.
 */
package com.peltelin.driver.homepage.manager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;

/**
 * Turns the answers to the on-duty and off-duty requests into a listener's state calls: a good
 * on-duty answer is onOnlineChanged(true), any other onOnlineChanged(false); a good off-duty
 * answer is onListenModeChanged(true), any other onListenModeChanged(false).
 */
class StatusListenerAdapter implements CarStatusManager.StatusListener {
    private final CarStatusManager.StatusListener listener;

    StatusListenerAdapter(CarStatusManager.StatusListener listener) {
        this.listener = listener;
    }

    /**
     * Success needs a non-null answer with errno 0. A set-status answer must also carry no
     * intercept of non-zero type, while an answer of any other class needs only errno 0.
     */
    private static boolean succeeded(BaseNetResponse response) {
        return response != null && response.errno == 0
                && !(response instanceof NSetOnlineStatusResponse
                && ((NSetOnlineStatusResponse) response).interceptData != null
                && ((NSetOnlineStatusResponse) response).interceptData.type != 0);
    }

    void onOnlineResult(BaseNetResponse response) {
        onOnlineChanged(succeeded(response));
    }

    void onOfflineResult(NSetOnlineStatusResponse response) {
        onListenModeChanged(succeeded(response));
    }

    /**
     * The overrides pass straight through, so calling them directly skips the answer check.
     */
    @Override
    public void onOnlineChanged(boolean isOnline) {
        listener.onOnlineChanged(isOnline);
    }

    @Override
    public void onListenModeChanged(boolean isListenMode) {
        listener.onListenModeChanged(isListenMode);
    }
}
