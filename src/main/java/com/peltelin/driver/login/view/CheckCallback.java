/*
 * Handles the server's answer to an ID number check for a ValidateIdCardActivity; both outcomes
 * first dismiss the loading dialog so it does not outlive the request.
 */
package com.peltelin.driver.login.view;

import android.widget.Toast;

import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;

/**
 * The server's answer to an ID number: a match reports success and closes the screen; otherwise
 * the server's message shows and the screen stays.
 */
class CheckCallback implements ResponseListener<BaseNetResponse> {
    private final ValidateIdCardActivity activity;
    private final boolean isForLogin;

    CheckCallback(ValidateIdCardActivity activity, boolean isForLogin) {
        this.activity = activity;
        this.isForLogin = isForLogin;
    }

    @Override
    public void onSuccess(String url, BaseNetResponse response) {
        DialogServiceLocator.getDialogService().dismissLoading();
        // The result goes out before finish, while the activity is still live.
        activity.sendCheckResult(true);
        activity.finish();
    }

    @Override
    public void onFailure(String url, BaseNetResponse response) {
        DialogServiceLocator.getDialogService().dismissLoading();
        // Shows the server's errmsg as it came; nothing else changes, so the same activity can
        // send another check.
        Toast.makeText(activity, response.errmsg, Toast.LENGTH_SHORT).show();
    }
}
