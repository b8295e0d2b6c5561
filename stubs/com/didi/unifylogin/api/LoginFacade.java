/* Stand-in for the sign-in SDK (passport): no passport server here; signing in keeps the phone,
 * a uid made of its digits and a new random token, then hands them to the app's interceptor; the
 * account pages (change phone number, change password) open the account screen stand-in. */
package com.didi.unifylogin.api;

import android.content.Context;
import android.content.Intent;

import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.view.AccountActivity;
import com.didi.unifylogin.view.SignInActivity;

public final class LoginFacade {
    private static final Store STORE = new Store();
    private static LoginListeners.LoginInterceptor interceptor;

    private LoginFacade() {
    }

    public static Store getStore() {
        return STORE;
    }

    public static void setLoginInterceptor(LoginListeners.LoginInterceptor loginInterceptor) {
        interceptor = loginInterceptor;
    }

    public static LoginListeners.LoginInterceptor getLoginInterceptor() {
        return interceptor;
    }

    /** Opens the sign-in screen, with the phone filled in when one is given. */
    public static void go2Login(Context context, String phone) {
        Intent intent = new Intent(context, SignInActivity.class).putExtra(SignInActivity.EXTRA_PHONE, phone);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the account screen that moves the account to a new phone number. */
    public static void go2ChangePhone(Context context, String phone) {
        openAccount(context, AccountActivity.SCENE_CHANGE_PHONE, phone);
    }

    /** Opens the account screen that changes the password. */
    public static void go2ModifyPassword(Context context, String phone) {
        openAccount(context, AccountActivity.SCENE_MODIFY_PASSWORD, phone);
    }

    private static void openAccount(Context context, String scene, String phone) {
        Intent intent = new Intent(context, AccountActivity.class).putExtra(AccountActivity.EXTRA_SCENE, scene)
                .putExtra(SignInActivity.EXTRA_PHONE, phone);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static final class Store {
        private String uid = "";
        private String token = "";
        private String accountName = "";

        public synchronized String getUid() {
            return uid;
        }

        public synchronized String getToken() {
            return token;
        }

        public synchronized String getAccountName() {
            return accountName;
        }

        synchronized void signIn(String phone) {
            accountName = phone;
            uid = phone.replaceAll("\\D", "");
            token = java.util.UUID.randomUUID().toString();
        }

        public synchronized void signOut() {
            uid = "";
            token = "";
            accountName = "";
        }
    }

    /** What the sign-in screen does with the phone typed. */
    public static void signIn(String phone) {
        STORE.signIn(phone);
    }
}
