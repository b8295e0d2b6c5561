/*
 * Declares the driver identity and login operations that one SPI-registered implementation serves;
 * it is loaded lazily and kept for the process. Alongside the abstract getters and listener
 * registrations, default methods route some calls elsewhere. Login checks and the uid go back to
 * the implementation's isLoggedIn and getDid. Phone and password changes go to DriverLoginState,
 * and working-state listeners go to DriverStatusService.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.foundation.spi.ComponentLoader;

/**
 * The driver's identity and login, served by the implementation registered through SPI.
 */
public interface DriverInfoService {
    static DriverInfoService getInstance() {
        return Holder.get();
    }

    /** Loads the implementation once per process, on first use. */
    final class Holder {
        private static DriverInfoService instance;

        private Holder() {
        }

        static synchronized DriverInfoService get() {
            if (instance == null) {
                // Synchronized, so concurrent first callers share one load. If the load yields
                // null, instance stays null and the next call loads again.
                instance = ComponentLoader.load(DriverInfoService.class).get();
            }
            return instance;
        }
    }

    interface LoginStateListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    interface DriverStateListener {
        void onBusinessChanged();
    }

    interface ServiceCallback {
    }

    interface StateHolder {
        boolean isEnabled();

        void addListener(StateListener listener);

        void removeListener(StateListener listener);

        void notifyListener(StateListener listener);

        interface StateListener {
            void onStateChanged(boolean enabled);
        }
    }

    void onAppStart(Context context);

    void onTokenChanged(String token);

    void init(Context context);

    boolean isLoggedIn();

    boolean isSupported(int feature);

    void onProcessEvent(Context context, int event);

    void logout(Bundle extras);

    void addLoginStateListener(LoginStateListener listener);

    void removeLoginStateListener(LoginStateListener listener);

    void addDriverStateListener(DriverStateListener listener);

    void removeDriverStateListener(DriverStateListener listener);

    long getDriverId();

    String getDid();

    String getToken();

    String getSessionToken();

    String getDriverName();

    String getPhone();

    String getDisplayId();

    String getBusinessIdString();

    int getBusinessId();

    int getSceneId();

    String getDeviceKey();

    String getLicense();

    String getCityName();

    String getCityIdString();

    String getCoopMode();

    void onCityChanged(String cityId);

    int getCityId();

    StateHolder getStateHolder();

    void registerCallback(ServiceCallback callback);

    void refreshLogin();

    void clearLogin();

    void startLogin(Context context);

    default boolean isLogin() {
        // Alias of isLoggedIn, so overriding only isLoggedIn changes both.
        return isLoggedIn();
    }

    default void changePhoneNum() {
        // Goes to DriverLoginState, not to the implementation, so it uses the mobile number stored
        // there.
        DriverLoginState.getInstance().startChangePhone();
    }

    default void modifyPassword(Context context) {
        DriverLoginState.getInstance().changePassword(context);
    }

    /** The driver's uid, as the session holds it. */
    default String getUid() {
        // Overriding getDid changes this too.
        return getDid();
    }

    /** Hears the driver's working state through DriverStatusService. */
    default void addListener(DriverStatusService.StatusListener listener) {
        // Listeners join the list that DriverStatusService shares with every caller, not a list
        // kept by this implementation.
        DriverStatusService.getInstance().addListener(listener);
    }
}
