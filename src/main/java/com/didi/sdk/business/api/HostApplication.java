/*
 * The contract a host app fulfils for the SDK and its business modules: build facts such as debug
 * mode, version and ids, the Application and its activities, and which process is running. Callers
 * see only this interface; nothing here holds state or picks an implementation.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;

import java.util.List;

/**
 * What the host application offers the SDK and business modules.
 */
public interface HostApplication {
    boolean isDebuggable();

    <T> T getMetaData(String key);

    /** The device id; named apart from Context.getDeviceId() (an int since API 34). */
    String getAppDeviceId();

    String getUuid();

    int getVersionCode();

    String getVersionName();

    Application getApplication();

    Activity getCurrentActivity();

    boolean checkSystemState();

    boolean isMainProcess();

    ActivityManager.RunningAppProcessInfo getCurrentProcessInfo();

    List<Activity> getActivities();
}
