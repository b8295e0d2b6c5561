package com.peltelin.driver.login;

import android.content.Context;

import com.didi.unifylogin.api.LoginFacade;

/**
 * The app's side of the sign-in SDK: hands each signed-in phone to the driver login.
 */
public final class NewLoginSdkServiceImpl {
    private static final NewLoginSdkServiceImpl INSTANCE = new NewLoginSdkServiceImpl();

    public static NewLoginSdkServiceImpl getInstance() {
        return INSTANCE;
    }

    public void init() {
        LoginFacade.setLoginInterceptor(new NewLoginSdkServiceImpl$7(this));
    }

    public void startLogin(Context context, String phone) {
        LoginFacade.go2Login(context, phone);
    }
}
