/*
 * Connects the sign-in SDK to the driver login. init installs an interceptor that, for each phone
 * the SDK signs in, runs LoginManager.login with the SDK's own uid and token and a LoginCallback
 * that reports back to the SDK.
 */
package com.peltelin.driver.login;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.LoginFacade;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * The app's side of the sign-in SDK: hands each signed-in phone to the driver login.
 */
public final class NewLoginSdkServiceImpl {
    private static final NewLoginSdkServiceImpl INSTANCE = new NewLoginSdkServiceImpl();

    public static NewLoginSdkServiceImpl getInstance() {
        return INSTANCE;
    }

    public void init() {
        LoginFacade.setLoginInterceptor(new DriverLoginInterceptor(this));
    }

    public void startLogin(Context context, String phone) {
        LoginFacade.go2Login(context, phone);
    }

    static class DriverLoginInterceptor implements LoginListeners.LoginInterceptor {
        final NewLoginSdkServiceImpl service;

        DriverLoginInterceptor(NewLoginSdkServiceImpl service) {
            this.service = service;
        }

        @Override
        public void intercept(String phoneNum, FragmentActivity activity, LoginListeners.InterceptCallback interceptCallback) {
            // Token and uid are read from the SDK's store at interception time, so they belong to
            // the sign-in that just finished.
            String token = LoginFacade.getStore().getToken();
            LoginManager.getInstance().login(LoginFacade.getStore().getUid(), phoneNum, token, new LoginCallback(this, interceptCallback));
        }
    }
}
