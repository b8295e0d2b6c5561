/*
 * Passes the driver login's outcome back to the sign-in SDK's intercept. DriverLoginInterceptor
 * hands it to LoginManager.login, and when that login ends it first answers the SDK's callback,
 * then on success relaunches StartActivity.
 */
package com.peltelin.driver.login;

import android.content.Intent;

import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.DeepLinkHandler;

/**
 * The driver login's answer to the sign-in: on success the sign-in closes and the start flow runs
 * again, now logged in, to home; on failure the sign-in shows the server's message.
 */
class LoginCallback implements LoginManager.Callback {
    private final NewLoginSdkServiceImpl.DriverLoginInterceptor interceptor;
    private final LoginListeners.InterceptCallback interceptCallback;

    LoginCallback(NewLoginSdkServiceImpl.DriverLoginInterceptor interceptor, LoginListeners.InterceptCallback interceptCallback) {
        this.interceptor = interceptor;
        this.interceptCallback = interceptCallback;
    }

    @Override
    public void onSuccess() {
        interceptCallback.onSuccess();
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // one from it; a null pending link leaves the intent without data.
        DriverApplication app = DriverApplication.getInstance();
        // A deep link the app was started with goes along, so it still opens once home is up.
        app.startActivity(new Intent(app, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(DeepLinkHandler.getInstance().getPending()));
    }

    @Override
    public void onFailure(int errno, String errmsg) {
        // Only the message reaches the SDK; errno is dropped.
        interceptCallback.onFailed(errmsg);
    }
}
