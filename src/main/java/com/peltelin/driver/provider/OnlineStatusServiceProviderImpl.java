/*
 * Provides OnlineStateServiceProvider: online status, go-online and go-offline requests, and
 * intercept handling are delegated to CarStatusManager, while this class fans state changes out to
 * registered OnlineStateListeners. Changes arrive by two routes: car-status broadcasts it
 * registers for in its constructor, and CarStatusManager callbacks. It subscribes to those
 * callbacks at construction if already logged in, or later on a login-success broadcast. Going
 * online switches location upload to high frequency, sets the collector interval and speaks a
 * prompt; going offline refreshes the control panel and relaxes those settings. Failure callbacks
 * reach only listeners that also implement the failure interface.
 */
package com.peltelin.driver.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.VoicePlayer;
import com.didi.sdk.foundation.tools.BroadcastUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.helper.ControlPanelHelper;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.OrderManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.location.LocationReporter;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.upload.LocationUploadHelper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

@ServiceProvider(value = OnlineStateServiceProvider.class)
public class OnlineStatusServiceProviderImpl extends BroadcastReceiver implements OnlineStateServiceProvider, CarStatusManager.StatusListener {
    /**
     * Returned by getStateListener; it always reports disabled and ignores state changes.
     */
    private final OnlineStateServiceProvider.StateListener noOpStateListener = new NoOpStateListener();
    /**
     * Copy-on-write, so listeners may add or remove themselves during a notification loop without
     * disturbing it.
     */
    private final CopyOnWriteArraySet<OnlineStateServiceProvider.OnlineStateListener> onlineStateListeners = new CopyOnWriteArraySet<>();

    public static class NoOpStateListener implements OnlineStateServiceProvider.StateListener {
        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public void onStateChanged(boolean enabled) {
        }
    }

    public OnlineStatusServiceProviderImpl() {
        // Registration happens in the constructor, so broadcasts are received as soon as the
        // provider exists.
        BroadcastUtils.registerReceiver(this, "action_car_status_online", "action_car_status_offline", "didi.intent.action.login_success");
        if (DriverLoginState.getInstance().isLoggedIn()) {
            CarStatusManager.getInstance().addListener(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "action_car_status_online":
                // Broadcast-driven changes are never sticky and pass the intent's extras as the
                // bundle, which may be null.
                notifyOnline(false, intent.getExtras());
                return;
            case "action_car_status_offline":
                notifyOffline(false, intent.getExtras());
                return;
            case "didi.intent.action.login_success":
                // Covers a provider created while logged out, which skipped this subscription in
                // its constructor.
                CarStatusManager.getInstance().addListener(this);
                return;
            default:
                return;
        }
    }

    @Override
    public void onOnlineChanged(boolean isOnline) {
        // Callbacks from CarStatusManager carry no bundle, and false is reported as a failed
        // attempt to go online, not as going offline.
        if (isOnline) {
            notifyOnline(false, null);
        } else {
            notifyOnlineFailed();
        }
    }

    private void notifyOnline(boolean sticky, @Nullable Bundle bundle) {
        // The settings change before listeners are told, so listeners already see the new location
        // mode.
        LocationUploadHelper.setIntervalMode(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        DataCollector.getInstance().setInterval(9999);
        VoicePlayer.getInstance().speak(StringUtils.getString(DriverApplication.getInstance(), R.string.start_order));
        Iterator<OnlineStateServiceProvider.OnlineStateListener> it = this.onlineStateListeners.iterator();
        while (it.hasNext()) {
            it.next().onOnline(sticky, bundle);
        }
    }

    private void notifyOnlineFailed() {
        Iterator<OnlineStateServiceProvider.OnlineStateListener> it = this.onlineStateListeners.iterator();
        while (it.hasNext()) {
            OnlineStateServiceProvider.OnlineStateListener next = it.next();
            // Plain listeners are skipped, and failure listeners always receive true.
            if (next instanceof OnlineStateServiceProvider.OnlineStateFailureListener) {
                ((OnlineStateServiceProvider.OnlineStateFailureListener) next).onOnlineFailed(true);
            }
        }
    }

    @Override
    public void onListenModeChanged(boolean isListenMode) {
        // Listen mode true is treated as going offline; false reports an offline failure to
        // failure listeners only.
        if (isListenMode) {
            notifyOffline(false, null);
        } else {
            notifyOfflineFailed();
        }
    }

    private void notifyOffline(boolean sticky, @Nullable Bundle bundle) {
        ControlPanelHelper.refresh();
        DataCollector.getInstance().setInterval(10000);
        // Lower the location frequency only when no order is in progress
        if (OrderManager.getInstance().getCurrentOrder() == null) {
            LocationReporter.getInstance().setIntervalMode(DIDILocationUpdateOption.IntervalMode.BATTERY_SAVE);
        }
        Iterator<OnlineStateServiceProvider.OnlineStateListener> it = this.onlineStateListeners.iterator();
        while (it.hasNext()) {
            it.next().onOffline(sticky, bundle);
        }
    }

    private void notifyOfflineFailed() {
        Iterator<OnlineStateServiceProvider.OnlineStateListener> it = this.onlineStateListeners.iterator();
        while (it.hasNext()) {
            OnlineStateServiceProvider.OnlineStateListener next = it.next();
            if (next instanceof OnlineStateServiceProvider.OnlineStateFailureListener) {
                ((OnlineStateServiceProvider.OnlineStateFailureListener) next).onOfflineFailed(true);
            }
        }
    }

    @Override
    public boolean isOnline() {
        return CarStatusManager.getInstance().isOnline();
    }

    @Override
    public boolean isOffline() {
        // Derived from isOnline, so exactly one of the two is true at any moment.
        return !isOnline();
    }

    @Override
    public boolean isOfflineRequesting() {
        return CarStatusManager.getInstance().isOfflineRequesting();
    }

    @Override
    public void fetchOnlineStatus() {
        CarStatusManager.getInstance().fetchOnlineStatus();
    }

    @Override
    public boolean startOnline() {
        // Returns true whatever the outcome of the request.
        CarStatusManager.getInstance().startOnline();
        return true;
    }

    @Override
    public boolean goOffline(OnlineStateServiceProvider.OnlineOptions options) {
        // options is ignored, and true is returned whatever CarStatusManager does.
        CarStatusManager.getInstance().goOffline();
        return true;
    }

    @Override
    public void addOnlineStateListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        this.onlineStateListeners.add(listener);
        // Sticky listeners receive the current state right away
        if (listener instanceof OnlineStateServiceProvider.StickyOnlineStateListener) {
            // Sticky delivery uses sticky=true and a null bundle, and happens after the listener
            // is already in the set.
            if (isOnline()) {
                listener.onOnline(true, null);
            } else {
                listener.onOffline(true, null);
            }
        }
    }

    @Override
    public void removeOnlineStateListener(OnlineStateServiceProvider.OnlineStateListener listener) {
        this.onlineStateListeners.remove(listener);
    }

    @Override
    @NonNull
    public OnlineStateServiceProvider.StateListener getStateListener() {
        return this.noOpStateListener;
    }

    @Override
    @Nullable
    public OnlineStateServiceProvider.OnlineOptions getOnlineOptions() {
        // No options are offered; callers always get null.
        return null;
    }

    @Override
    public boolean handleOnlineIntercept(@NonNull Object response) {
        // A response of any other type returns false without reaching CarStatusManager; the true
        // argument selects the online case, and false in the method below selects the offline
        // case.
        return (response instanceof NSetOnlineStatusResponse) && CarStatusManager.getInstance().handleIntercept(true, (NSetOnlineStatusResponse) response);
    }

    @Override
    public boolean handleOfflineIntercept(@NonNull Object response) {
        return (response instanceof NSetOnlineStatusResponse) && CarStatusManager.getInstance().handleIntercept(false, (NSetOnlineStatusResponse) response);
    }
}
