/*
 * Runs the driver-server half of login as a chain of asynchronous requests: login, then
 * checkIdStatus, then the ID-card screen if the ID is not verified, and finally complete, which
 * stores the profile and session and broadcasts success. Each step passes the same uid, phone,
 * token and caller's Callback to the next. Any server failure ends the chain in Callback.onFailure
 * with the server's errno and errmsg. The SDK interceptor, refresh and the static auto login all
 * enter through the one login method and differ only in their Callback.
 */
package com.peltelin.driver.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.DriverServices;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.ResponseListener;
import com.didi.unifylogin.api.LoginFacade;
import com.google.gson.Gson;
import com.peltelin.driver.config.ConfigPrefs;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.nmodel.NCheckIdStatusResponse;
import com.peltelin.driver.nmodel.NLoginResponse;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the driver in to the driver server after the sign-in SDK has signed the phone in: the
 * server's login, then its ID check (the ID-card screen when the server asks for it), then the
 * session is stored and "didi.intent.action.login_success" is sent.
 */
public final class LoginManager {
    /**
     * Sent through LocalBroadcastManager in complete, so only receivers inside this process hear
     * it, and only after the session is stored.
     */
    public static final String ACTION_LOGIN_SUCCESS = "didi.intent.action.login_success";
    /** A phone handed to the start screen to sign in with. */
    public static final String EXTRA_LOGIN_PAYLOAD = "login_payload";
    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * Answered once per login: onSuccess after the session is stored, or onFailure with the
     * server's errno and message, or with 0 and null from the ID screen.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(int errno, String errmsg);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Re-logs in with the stored session; a failure is only logged. */
    public static void login(String token, String mobile, String ticket, int businessId) {
        // The uid comes from the stored login state, not from an argument.
        INSTANCE.login(DriverLoginState.getInstance().getUid(), mobile, token, new LoggingCallback("auto login"));
    }

    public void init(Context context) {
        // Installs the interceptor that routes each SDK sign-in into login, so it must run before
        // the first sign-in for the driver login to follow it.
        NewLoginSdkServiceImpl.getInstance().init();
    }

    public boolean isLoggedIn() {
        return DriverLoginState.getInstance().isLoggedIn();
    }

    /** Signed in to the sign-in SDK, though the driver login may not be finished. */
    public boolean isLoginValid(Context context) {
        return !StringUtils.isEmpty(LoginFacade.getStore().getToken());
    }

    public void start(Context context) {
        NewLoginSdkServiceImpl.getInstance().startLogin(context, null);
    }

    /** Opens the sign-in for a start intent without a payload; one with a payload is redirected. */
    public void handleLoginIntent(Intent intent) {
        if (StringUtils.isEmpty(extractPayload(intent))) {
            start(DriverApplication.getInstance());
        }
    }

    public String extractPayload(Intent intent) {
        // A null intent and a missing extra both give null.
        return intent == null ? null : intent.getStringExtra(EXTRA_LOGIN_PAYLOAD);
    }

    /** Opens the sign-in with the payload's phone filled in. */
    public void handleLoginRedirect(Intent intent, Activity activity) {
        NewLoginSdkServiceImpl.getInstance().startLogin(activity, extractPayload(intent));
    }

    public void refresh(DriverServices.LoginConfig config) {
        // Runs the full chain, ID check included, with the config's uid, phone and token; the
        // outcome is only logged.
        login(config.getUid(), config.getPhone(), config.getToken(), new LoggingCallback("refresh login"));
    }

    public void clear() {
        // Clears the local session before signing out of the SDK; logout does the same two steps
        // in the other order and passes extras on.
        DriverLoginState.getInstance().clearSession();
        LoginFacade.getStore().signOut();
    }

    public void logout(Bundle extras) {
        LoginFacade.getStore().signOut();
        DriverLoginState.getInstance().logout(extras);
    }

    public void login(String uid, String phone, String token, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("phone", phone);
        params.put("token", token);
        send("login", params, new LoginListener(uid, phone, token, callback));
    }

    public void verifyIdCard(String driverId, String token, String idNumber, String phone, boolean isForLogin,
                             ResponseListener<BaseNetResponse> callback) {
        // Sent with the driver's uid, token, ID number and phone; the caller's listener gets the
        // server's answer directly, and the session is not changed here.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", driverId);
        params.put("token", token);
        params.put("id_number", idNumber);
        params.put("phone", phone);
        send("verifyIdCard", params, callback);
    }

    private static void send(String path, Map<String, Object> params, ResponseListener<?> listener) {
        // Every request of this class goes to the driver API base with the given path; the
        // listener receives the parsed answer or the failure.
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setBaseUrl(AppConstants.driverApiBase)
                .setPath(path).setParams(params).build(), listener);
    }

    private void checkIdStatus(String uid, String phone, String token, NLoginResponse login, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        send("checkIdStatus", params, new ResponseListener<NCheckIdStatusResponse>() {
            @Override
            public void onSuccess(String url, NCheckIdStatusResponse response) {
                // A missing data block counts as not verified and leads to the ID-card screen.
                if (response.data != null && response.data.status == NCheckIdStatusResponse.STATUS_VERIFIED) {
                    complete(uid, phone, token, login, callback);
                    return;
                }
                // Wraps the caller's callback so a passed ID check resumes at complete with this
                // login's values, while a failure passes straight through.
                PendingIdCardLogin pendingLogin = new PendingIdCardLogin(new Callback() {
                    @Override
                    public void onSuccess() {
                        complete(uid, phone, token, login, callback);
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        callback.onFailure(errno, errmsg);
                    }
                });
                // Both receivers are registered before the screen launches, so they are in place
                // before it can send its result.
                ValidateIdCardActivity.registerResultReceiver(new IdCardLoginResultReceiver(pendingLogin));
                ValidateIdCardActivity.registerResultReceiver(new ControlPanelRefreshReceiver(LoginManager.this));
                ValidateIdCardActivity.launch(DriverApplication.getInstance(), uid, token, phone, true);
            }

            @Override
            public void onFailure(String url, BaseNetResponse response) {
                callback.onFailure(response.errno, response.errmsg);
            }
        });
    }

    private void complete(String uid, String phone, String token, NLoginResponse login, Callback callback) {
        NLoginResponse.LoginData data = login.data;
        // Without data the profile prefs keep their old values, but the session is still stored
        // and success is still reported.
        if (data != null) {
            // commit writes synchronously, so the profile is on disk before the success broadcast.
            ConfigPrefs.getInstance().edit().putString("driver_name", data.name)
                    .putInt("driver_city_id", data.cityId).putString("driver_city_name", data.cityName)
                    .putString("license", data.licenseNumber).putString("coop_mode", data.company)
                    .putInt("driver_status", data.driverStatus).commit();
        }
        DriverLoginState.getInstance().setLoginInfo(uid, phone, token, token);
        // The whole login response is stored as JSON, data block included.
        DriverLoginState.getInstance().setLoginResult(new Gson().toJson(login));
        // Reads the city id only after the login info above is set, then registers it as a string.
        CityIdRegistry.getInstance().update(String.valueOf(DriverInfoService.getInstance().getCityId()));
        // The broadcast comes after all storage, followed by the caller's onSuccess, so both
        // listeners and caller find the session in place.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(new Intent(ACTION_LOGIN_SUCCESS));
        callback.onSuccess();
    }

    /**
     * First link of the chain: a server login success moves on to the ID check, and a failure ends
     * the login.
     */
    private final class LoginListener implements ResponseListener<NLoginResponse> {
        private final String uid;
        private final String phone;
        private final String token;
        private final Callback callback;

        LoginListener(String uid, String phone, String token, Callback callback) {
            this.uid = uid;
            this.phone = phone;
            this.token = token;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String url, NLoginResponse response) {
            checkIdStatus(uid, phone, token, response, callback);
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            callback.onFailure(response.errno, response.errmsg);
        }
    }

    /**
     * Callback for logins that no one waits on; for example, refresh failing with errno 101 and
     * "expired" logs "refresh login failed: 101 expired".
     */
    private static final class LoggingCallback implements Callback {
        private final String what;

        LoggingCallback(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess() {
            AppLogger.getInstance().info(what + " done");
        }

        @Override
        public void onFailure(int errno, String errmsg) {
            AppLogger.getInstance().warn(what + " failed: " + errno + " " + errmsg);
        }
    }
}
