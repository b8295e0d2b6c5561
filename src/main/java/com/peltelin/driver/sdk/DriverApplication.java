/*
 * Runs as the process's Application: it reads privacy consent once in attachBaseContext, and if
 * consent is missing every later callback returns early. Otherwise it forwards lifecycle events to
 * AppLifecycleNotifier by event name and argument list, and only the main process forwards
 * configuration, memory and terminate events. It also answers host queries for metadata, version,
 * device identifiers and process info, and each of these is loaded lazily and cached in fields
 * shared by those methods. activityCount is written from outside this class and read by
 * isInBackground.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.didi.sdk.business.api.HostApplication;
import com.didi.sdk.tools.utils.SystemStateUtil;
import com.peltelin.driver.privacy.PrivacyManager;
import com.peltelin.driver.sdk.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Application Wrapper
 */

public class DriverApplication extends MultiDexApplication implements HostApplication {
    public static final String TAG = "DriverApplication";

    /**
     * An empty value means "not loaded yet", so every call retries the lookup until a non-empty id
     * is stored.
     */
    private volatile static String deviceUuid = "";
    private volatile static String deviceId = "";

    /**
     * Filled by loadPackageInfo and read by getMetaData, getVersionCode and getVersionName; it
     * stays null after a failed fetch, so the next call tries again.
     */
    private volatile PackageInfo packageInfo;
    /**
     * Cached by getCurrentProcessInfo after the first successful match and never refreshed.
     */
    private ActivityManager.RunningAppProcessInfo runningProcessInfo;
    /**
     * Starts true and turns false only when consent is refused; every lifecycle method checks it
     * before doing any work.
     */
    private boolean enabled = true;
    /**
     * Raised on activity resume and lowered on pause by DriverApplicationLifecycleListener, so it
     * counts resumed activities; isInBackground reads it.
     */
    public volatile int activityCount;

    /**
     * Returns the instance stored by the constructor, so it is null until the framework has built
     * the application object.
     */
    public static DriverApplication getInstance() {
        return instance;
    }

    private static DriverApplication instance;

    public DriverApplication() {
        // Set in the constructor so the instance is reachable before attachBaseContext and
        // onCreate run.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        try {
            super.attachBaseContext(base);
            // A RuntimeException from either call is swallowed and leaves enabled true, so a
            // failed consent check does not disable the app.
            enabled = PrivacyManager.getInstance().isAgreed();
        } catch (RuntimeException e) {
        }

        if (!enabled) {
            return;
        }

        // The binder cache is replaced only in non-debuggable builds.
        if (!isDebuggable()) {
            hookServiceManager();
        }

        AppLifecycleNotifier.getInstance().dispatch("onAttachBaseContext", this, base);
    }

    /**
     * Replaces the cached accessibility service binder with a local one (hook AccessibilityManager).
     */
    private void hookServiceManager() {
        try {
            // Every reflective step sits in one try, so any failure is printed and the cache is
            // left as it was.
            Class<?> serviceManagerClz = Class.forName("android.os.ServiceManager");
            Field sCache = serviceManagerClz.getDeclaredField("sCache");
            sCache.setAccessible(true);
            // sCache is static, hence get(null); it maps service names to binders that lookups in
            // this process can take before asking the system.
            ArrayMap cachedServices = (ArrayMap) sCache.get(null);
            // From here on, lookups of the accessibility service in this process get
            // AccessibilityBinderProxy instead of the cached system binder.
            cachedServices.put(Context.ACCESSIBILITY_SERVICE, new AccessibilityBinderProxy(this));
            // Puts the accessibility flag back, but only when the put succeeded; a thrown
            // exception skips this line.
            sCache.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Logged before the consent check, so it appears even when the app is disabled.
        Log.d(TAG, "onCreate: fortysix");

        if (!enabled) {
            return;
        }

        AppLifecycleNotifier.getInstance().dispatch("onCreate", this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!enabled) {
            return;
        }

        // Secondary processes skip the dispatch; their isMainProcess is false because their
        // process name differs from the package name.
        if (isMainProcess()) {
            AppLifecycleNotifier.getInstance().dispatch("onConfigurationChanged", this, newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (!enabled) {
            return;
        }

        // Glide trims its caches in every enabled process, before the main-process check.
        Glide.with(this).onLowMemory();

        if (isMainProcess()) {
            AppLifecycleNotifier.getInstance().dispatch("onLowMemory", this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (!enabled) {
            return;
        }

        Glide.with(this).onTrimMemory(level);

        if (isMainProcess()) {
            AppLifecycleNotifier.getInstance().dispatch("onTrimMemory", this, level);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        if (!enabled) {
            return;
        }

        if (isMainProcess()) {
            AppLifecycleNotifier.getInstance().dispatch("onTerminate", this);
        }
    }

    @Override
    public boolean isDebuggable() {
        ApplicationInfo appInfo = getApplicationInfo();
        // A null ApplicationInfo counts as not debuggable, which lets hookServiceManager run.
        return appInfo != null && (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public <T> T getMetaData(String key) {
        // Returns null at the first missing layer: package info, application info or the metadata
        // bundle. The cast to T is unchecked, so a wrong T surfaces as an error at the caller.
        PackageInfo pi = loadPackageInfo();
        if (pi == null) {
            return null;
        }
        ApplicationInfo ai = pi.applicationInfo;
        if (ai == null) {
            return null;
        }

        Bundle bundle = ai.metaData;
        if (bundle == null) {
            return null;
        }

        try {
            return (T) bundle.get(key);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getAppDeviceId() {
        // Double-checked lazy load on a volatile field with this as the lock. A null or empty
        // result is not kept, so the reflective call repeats on the next request.
        if (TextUtils.isEmpty(deviceId)) {
            synchronized (this) {
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        // The class is loaded and initialised through this application's class
                        // loader. Only ClassNotFoundException is caught here.
                        Class<?> clazz = Class.forName("com.peltelin.driver.lib.SecurityLib", true, getClassLoader());
                        deviceId = (String) ReflectUtil.invokeStaticMethod(clazz, "getDeviceId", new Class[]{Context.class}, new Object[]{this});
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return deviceId;
    }

    @Override
    public String getUuid() {
        // Same double-checked pattern as getAppDeviceId, sharing the same lock.
        if (TextUtils.isEmpty(deviceUuid)) {
            synchronized (this) {
                if (TextUtils.isEmpty(deviceUuid)) {
                    try {
                        Class<?> clazz = Class.forName("com.peltelin.driver.sdk.util.DeviceUtil", true, getClassLoader());
                        deviceUuid = (String) ReflectUtil.invokeStaticMethod(clazz, "getUUID", new Class[]{Context.class}, new Object[]{this});
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return deviceUuid;
    }

    public String getDeviceUuid() {
        return getUuid();
    }

    /** True while no activity is resumed. */
    public boolean isInBackground() {
        // A count of zero or below means background; for example, two resumes and two pauses give
        // 0.
        return activityCount <= 0;
    }

    @Override
    public int getVersionCode() {
        PackageInfo pi = loadPackageInfo();
        // Falls back to 0 when package info could not be loaded.
        return pi != null ? pi.versionCode : 0;
    }

    @Override
    public String getVersionName() {
        PackageInfo pi = loadPackageInfo();
        return pi != null ? pi.versionName : null;
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    @Nullable
    public Activity getCurrentActivity() {
        // Always null; current-activity tracking is not provided here.
        return null;
    }

    @Override
    public boolean checkSystemState() {
        return SystemStateUtil.Checker.check(this);
    }

    @Override
    public boolean isMainProcess() {
        // Needs a cached entry whose pid is this process's pid and whose name equals the package
        // name exactly, so a process named "package:suffix" returns false.
        ActivityManager.RunningAppProcessInfo runningProcessInfo = getCurrentProcessInfo();
        return runningProcessInfo != null
                && runningProcessInfo.processName != null
                && android.os.Process.myPid() == runningProcessInfo.pid
                && runningProcessInfo.processName.equals(getPackageName());
    }

    @Override
    public ActivityManager.RunningAppProcessInfo getCurrentProcessInfo() {
        // A miss leaves the field null, so the process list is queried again on the next call.
        if (runningProcessInfo == null) {
            try {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    List<ActivityManager.RunningAppProcessInfo> list = manager.getRunningAppProcesses();
                    int myPid = android.os.Process.myPid();
                    if (list != null && list.size() > 0) {
                        // The loop has no break, so if several entries carry this pid the last one
                        // is kept.
                        for (ActivityManager.RunningAppProcessInfo info : list) {
                            if (info.pid == myPid) {
                                runningProcessInfo = info;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // ignore
            }
        }
        return runningProcessInfo;
    }

    @Override
    @Nullable
    public List<Activity> getActivities() {
        return null;
    }

    /**
     * Synchronized, so only one thread at a time fetches package info. Any exception leaves the
     * field null and the fetch is retried later.
     */
    private synchronized PackageInfo loadPackageInfo() {
        if (packageInfo == null) {
            try {
                // GET_META_DATA is what makes applicationInfo.metaData non-null for getMetaData.
                packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                                                                 PackageManager.GET_ACTIVITIES
                                                                 | PackageManager.GET_CONFIGURATIONS
                                                                 | PackageManager.GET_GIDS
                                                                 | PackageManager.GET_INSTRUMENTATION
                                                                 | PackageManager.GET_INTENT_FILTERS
                                                                 | PackageManager.GET_META_DATA
                                                                 | PackageManager.GET_PERMISSIONS
                                                                 | PackageManager.GET_PROVIDERS
                                                                 | PackageManager.GET_RECEIVERS
                                                                 | PackageManager.GET_SERVICES
                                                                 | PackageManager.GET_SHARED_LIBRARY_FILES
                                                                 | PackageManager.GET_SIGNATURES
                                                                 | PackageManager.GET_URI_PERMISSION_PATTERNS);
            } catch (Exception ignore) {
            }
        }
        return packageInfo;
    }
}
