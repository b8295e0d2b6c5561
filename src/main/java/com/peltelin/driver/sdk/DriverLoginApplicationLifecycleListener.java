/*
 * Discovered through the ServiceProvider annotation. On create it registers a logout receiver on
 * the app-local broadcast manager and installs LoginActivityTracker for activity callbacks.
 * activityRegistry is the shared map that LoginOutReceiver walks to finish activities.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.HostApplication;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.Map;
import java.util.WeakHashMap;

@ServiceProvider(value = ApplicationLifecycleListener.class)
public class DriverLoginApplicationLifecycleListener extends AbstractApplicationLifecycleListener {
    @Override
    public void onCreate(final HostApplication app) {
        Application application = app.getApplication();
        // LocalBroadcastManager delivers only broadcasts sent inside this process, so the logout
        // action must be sent through it.
        LocalBroadcastManager.getInstance(application)
                .registerReceiver(logoutReceiver, new IntentFilter("didi.intent.action.loginOut_success"));

        app.getApplication().registerActivityLifecycleCallbacks(new LoginActivityTracker(this));
    }

    /**
     * Weak keys let an activity leave the map once it is garbage-collected; the Object values are
     * never read here.
     */
    static final Map<Activity, Object> activityRegistry = new WeakHashMap<>();

    /**
     * A single static receiver instance, the same one each time onCreate registers it.
     */
    private static final BroadcastReceiver logoutReceiver = new LoginOutReceiver();
}
