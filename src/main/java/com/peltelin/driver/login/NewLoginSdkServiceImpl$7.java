package com.peltelin.driver.login;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.api.LoginFacade;
import com.didi.unifylogin.listener.LoginListeners;

class NewLoginSdkServiceImpl$7 implements LoginListeners.LoginInterceptor {
    final NewLoginSdkServiceImpl outer;

    NewLoginSdkServiceImpl$7(NewLoginSdkServiceImpl param) {
        this.outer = param;
    }

    @Override
    public void intercept(String phoneNum, FragmentActivity activity, LoginListeners.InterceptCallback interceptCallback) {
        String token = LoginFacade.getStore().getToken();
        LoginManager.getInstance().login(LoginFacade.getStore().getUid(), phoneNum, token, new LoginCallback(this, interceptCallback));
    }
}
