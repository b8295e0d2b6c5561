/*
 * Provides DriverInfoService through the service-provider annotation. It answers identity and
 * account queries by reading DriverConfig's profile and ConfigPrefs, and it delegates login,
 * logout, refresh and clearing to LoginManager. It is also a BroadcastReceiver: init must run to
 * register it for logout, login and pre-login broadcasts, which it relays to registered
 * LoginStateListeners or DriverStateListeners. The listener sets are copy-on-write, so they may
 * change while a notification loop runs. A separate StateHolder reports whether the profile is
 * registered.
 */
package com.peltelin.driver.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverServices;
import com.didi.sdk.foundation.tools.BroadcastUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.unifylogin.api.UnifyLoginApi;
import com.didichuxing.apollo.sdk.ApolloManager;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.config.ConfigPrefs;
import com.peltelin.driver.config.DriverConfig;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

@ServiceProvider(value = DriverInfoService.class)
public class DriverInfoServiceProviderImpl extends BroadcastReceiver implements DriverInfoService {
    private static final String TAG = "DriverInfoStorage -> ";
    /**
     * These listeners get onLoginStateChanged(true) on login and false on logout; because this is
     * a set, adding the same listener twice keeps a single entry.
     */
    private final CopyOnWriteArraySet<DriverInfoService.LoginStateListener> loginListeners = new CopyOnWriteArraySet<>();
    /**
     * These listeners get onBusinessChanged only when a pre-login broadcast names an account
     * different from the stored one.
     */
    private final CopyOnWriteArraySet<DriverInfoService.DriverStateListener> driverInfoListeners = new CopyOnWriteArraySet<>();
    private final DriverInfoService.StateHolder stateHolder = new ListenerStateHolder();

    /**
     * Keeps StateListeners in a concurrent set; enablement is read fresh from the profile's
     * registered flag on every call and is never cached.
     */
    private static class ListenerStateHolder implements DriverInfoService.StateHolder {
        private Set<DriverInfoService.StateHolder.StateListener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

        @Override
        public boolean isEnabled() {
            return DriverConfig.getProfile().isRegistered();
        }

        @Override
        public void addListener(DriverInfoService.StateHolder.StateListener stateListener) {
            this.listeners.add(stateListener);
        }

        @Override
        public void removeListener(DriverInfoService.StateHolder.StateListener stateListener) {
            this.listeners.remove(stateListener);
        }

        @Override
        public void notifyListener(DriverInfoService.StateHolder.StateListener stateListener) {
            notifyListeners(DriverConfig.getProfile().isRegistered(), stateListener);
        }

        /**
         * The listener passed in is called first, then every registered one; a listener that is
         * also registered is therefore called twice with the same value.
         */
        private void notifyListeners(boolean isEnabled, DriverInfoService.StateHolder.StateListener stateListener) {
            stateListener.onStateChanged(isEnabled);
            for (DriverInfoService.StateHolder.StateListener listener : this.listeners) {
                listener.onStateChanged(isEnabled);
            }
        }
    }

    @Override
    public void onAppStart(Context context) {
    }

    @Override
    public void onTokenChanged(String token) {
    }

    @Override
    public void init(Context context) {
        // Until this call runs, no broadcast reaches onReceive, so no listener is ever notified.
        BroadcastUtils.registerReceiver(this, "didi.intent.action.loginOut_success", "didi.intent.action.login_success", "didi.intent.action.pre_login_success");
        LoginManager.getInstance().init(context.getApplicationContext());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "didi.intent.action.pre_login_success":
                String did = intent.getStringExtra("did");
                String phone = intent.getStringExtra("phone");
                // Only notify when the pre-login account differs from the stored one
                if (!TextUtils.equals(did, getDid()) || !TextUtils.equals(phone, getPhone())) {
                    for (DriverInfoService.DriverStateListener listener : this.driverInfoListeners) {
                        listener.onBusinessChanged();
                    }
                    return;
                }
                return;

            case "didi.intent.action.login_success":
                // Remote configuration is refreshed before the login listeners run.
                ApolloManager.refresh();
                for (DriverInfoService.LoginStateListener listener : this.loginListeners) {
                    listener.onLoginStateChanged(true);
                }
                return;

            case "didi.intent.action.loginOut_success":
                for (DriverInfoService.LoginStateListener listener : this.loginListeners) {
                    listener.onLoginStateChanged(false);
                }
                return;

            default:
                return;
        }
    }

    @Override
    public boolean isLoggedIn() {
        // Login state comes from LoginManager, not from the profile fields that the getters read.
        return LoginManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isSupported(int feature) {
        // Every feature is reported as unsupported.
        return false;
    }

    @Override
    public void onProcessEvent(Context context, int event) {
    }

    @Override
    public void logout(@Nullable Bundle bundle) {
        // When already logged out this does nothing, so clearLogin and the closing of activities
        // are skipped as well.
        if (isLoggedIn()) {
            // The exception is never thrown; it only captures the calling stack for the log.
            AppLogger.getInstance().debug("========driver login out!=======" + Log.getStackTraceString(new NullPointerException()));
            LoginManager.getInstance().logout(bundle);
            clearLogin();
        }
    }

    @Override
    public void addLoginStateListener(DriverInfoService.LoginStateListener loginStateListener) {
        this.loginListeners.add(loginStateListener);
    }

    @Override
    public void removeLoginStateListener(DriverInfoService.LoginStateListener loginStateListener) {
        this.loginListeners.remove(loginStateListener);
    }

    @Override
    public void addDriverStateListener(DriverInfoService.DriverStateListener driverStateListener) {
        this.driverInfoListeners.add(driverStateListener);
    }

    @Override
    public void removeDriverStateListener(DriverInfoService.DriverStateListener driverStateListener) {
        this.driverInfoListeners.remove(driverStateListener);
    }

    @Override
    public long getDriverId() {
        return DriverConfig.getProfile().getId();
    }

    @Override
    @Nullable
    public String getDid() {
        return DriverConfig.getProfile().getDid();
    }

    @Override
    @Nullable
    public String getToken() {
        return DriverConfig.getProfile().getToken();
    }

    @Override
    @Nullable
    public String getSessionToken() {
        return getToken();
    }

    @Override
    @Nullable
    public String getDriverName() {
        // A missing entry comes back as an empty string, not null; the other ConfigPrefs string
        // getters here behave the same way.
        return ConfigPrefs.getInstance().getString("driver_name", "");
    }

    @Override
    @Nullable
    public String getPhone() {
        return DriverConfig.getProfile().getPhone();
    }

    @Override
    @Nullable
    public String getDisplayId() {
        // Example: when logged in with an account name, that name is returned; when logged out, or
        // when the name is empty, the profile phone is returned instead.
        String accountName = null;
        if (isLoggedIn()) {
            accountName = UnifyLoginApi.getStore().getAccountName();
        }
        return TextUtil.isEmpty(accountName) ? getPhone() : accountName;
    }

    @Override
    @Nullable
    public String getBusinessIdString() {
        // Concatenation turns the stored int into text, so a missing id, which defaults to 0,
        // yields "0".
        return getBusinessId() + "";
    }

    @Override
    public int getBusinessId() {
        return ConfigPrefs.getInstance().getInt("driver_business_id", 0);
    }

    @Override
    public int getSceneId() {
        return ConfigPrefs.getInstance().getSceneId();
    }

    @Override
    @Nullable
    public String getDeviceKey() {
        return ConfigPrefs.getInstance().getDeviceKey();
    }

    @Override
    @Nullable
    public String getLicense() {
        return ConfigPrefs.getInstance().getString("license", "");
    }

    @Override
    @Nullable
    public String getCityName() {
        return ConfigPrefs.getInstance().getString("driver_city_name", "");
    }

    @Override
    @Nullable
    public String getCityIdString() {
        // Same pattern as getBusinessIdString: no stored city gives "0".
        return getCityId() + "";
    }

    @Override
    @Nullable
    public String getCoopMode() {
        return ConfigPrefs.getInstance().getString("coop_mode", "");
    }

    @Override
    public void onCityChanged(String cityId) {
    }

    @Override
    @Nullable
    public int getCityId() {
        return ConfigPrefs.getInstance().getInt("driver_city_id", 0);
    }

    @Override
    @NonNull
    public DriverInfoService.StateHolder getStateHolder() {
        // The same holder instance is returned on every call, so listeners added through it
        // persist.
        return this.stateHolder;
    }

    @Override
    public void registerCallback(DriverInfoService.ServiceCallback serviceCallback) {
    }

    @Override
    public void refreshLogin() {
        LoginManager.getInstance().refresh(DriverServices.getInstance().getLoginConfig());
    }

    @Override
    public void clearLogin() {
        LoginManager.getInstance().clear();
        // Clearing the login also closes every activity tracked by RawActivity.
        RawActivity.exitAllActivities();
    }

    @Override
    public void startLogin(@Nullable Context context) {
        // context is passed straight through and may be null.
        LoginManager.getInstance().start(context);
    }
}
