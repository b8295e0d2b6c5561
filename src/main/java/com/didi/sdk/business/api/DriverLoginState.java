/*
 * Stores and reads the driver's session in the private preferences file driver_login_state. Each
 * getter reads it anew and gives an empty string for a missing key. The context comes from init
 * or, before that, from CoreSdkInitializer's application. Writes commit synchronously. logout
 * wipes the whole file and then sends ACTION_LOGOUT as a local broadcast; password and phone
 * changes hand the stored mobile number to LoginFacade.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.unifylogin.api.LoginFacade;
import com.peltelin.driver.AppBuildInfo;

/**
 * The driver's login session, kept in preferences: uid, token, mobile, ticket, business id and
 * the last login result.
 */
public final class DriverLoginState {
    public static final String ACTION_LOGOUT = "didi.intent.action.loginOut_success";
    private static final DriverLoginState INSTANCE = new DriverLoginState();
    private Application app;

    public static DriverLoginState getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.app = app;
    }

    private Context context() {
        // Lets the state work before init, provided CoreSdkInitializer.init has run. If neither
        // has run, prefs fails on a null context.
        return app != null ? app : CoreSdkInitializer.getInstance().getApplication();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences("driver_login_state", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        // Needs both token and uid, so a session with a token but an empty uid counts as signed
        // out.
        return !getToken().isEmpty() && !getUid().isEmpty();
    }

    public String getUid() {
        return prefs().getString("uid", "");
    }

    public String getToken() {
        return prefs().getString("token", "");
    }

    public String getMobile() {
        return prefs().getString("mobile", "");
    }

    public String getPhone() {
        return getMobile();
    }

    public String getTicket() {
        return prefs().getString("ticket", "");
    }

    public String getBusinessId() {
        // Falls back to AppBuildInfo.BUSINESS_LINE_ID while no business_id is stored; no method
        // here writes that key.
        return prefs().getString("business_id", AppBuildInfo.BUSINESS_LINE_ID);
    }

    public String getVersion() {
        return VersionInfo.getInstance().getVersionName();
    }

    /** Stores a signed-in session. */
    public void setLoginInfo(String uid, String mobile, String token, String ticket) {
        // commit writes to disk before returning, so a read right after sees the session. A null
        // value removes its key, as SharedPreferences.Editor does.
        prefs().edit().putString("uid", uid).putString("mobile", mobile).putString("token", token)
                .putString("ticket", ticket).commit();
    }

    /** null signs the session out, keeping nothing of it. */
    public void setLoginInfo(Object info) {
        // A non-null info leaves the stored session as it is.
        if (info == null) {
            clearSession();
        }
    }

    /** The last login answer as the server sent it; null forgets it. */
    public void setLoginResult(String result) {
        prefs().edit().putString("login_result", result).commit();
    }

    public void clearSession() {
        // clear removes every key in the file, login_result included.
        prefs().edit().clear().commit();
    }

    /** Opens the sign-in service's page that moves the account to a new phone number. */
    public void startChangePhone() {
        LoginFacade.go2ChangePhone(context(), getMobile());
    }

    /** Opens the sign-in service's page that changes the password. */
    public void changePassword(Context context) {
        LoginFacade.go2ModifyPassword(context, getMobile());
    }

    /** Tells the app's screens and services that the driver logged out, then forgets the session. */
    public void logout(Bundle extras) {
        Intent intent = new Intent(ACTION_LOGOUT);
        if (extras != null) {
            // Receivers of the broadcast get the caller's extras.
            intent.putExtras(extras);
        }
        // Cleared before the broadcast, so a receiver that reads this state already finds it
        // signed out. Only receivers registered with LocalBroadcastManager in this process hear
        // ACTION_LOGOUT.
        clearSession();
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }
}
