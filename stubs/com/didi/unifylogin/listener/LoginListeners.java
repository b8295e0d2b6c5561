/* Stand-in for the sign-in SDK's listener types: the app's interceptor runs after the phone is
 * signed in and tells the SDK whether the app accepted it. */
package com.didi.unifylogin.listener;

import androidx.fragment.app.FragmentActivity;

public final class LoginListeners {
    private LoginListeners() {
    }

    public interface LoginInterceptor {
        void intercept(String phoneNum, FragmentActivity activity, InterceptCallback callback);
    }

    public interface InterceptCallback {
        void onSuccess();

        void onFailed(String message);
    }
}
