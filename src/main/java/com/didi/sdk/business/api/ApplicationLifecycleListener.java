/*
 * Contract of the application lifecycle callbacks, each of which receives the HostApplication.
 * AbstractApplicationLifecycleListener supplies empty defaults, so implementations override only
 * some of them.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle callbacks, loaded through SPI.
 */
public interface ApplicationLifecycleListener {
    void onAttachBaseContext(HostApplication app, Context base);

    void onCreate(HostApplication app);

    void onConfigurationChanged(HostApplication app, Configuration newConfig);

    void onLowMemory(HostApplication app);

    void onTrimMemory(HostApplication app, int level);

    void onTerminate(HostApplication app);

    void onProcessExit(HostApplication app);
}
