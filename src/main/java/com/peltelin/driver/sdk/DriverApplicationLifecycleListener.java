/*
 * Acts as the host-level application listener: each lifecycle event is fanned out to every
 * ApplicationLifecycleListener found by ComponentLoader, and a failure is logged without stopping
 * the rest. In onCreate it registers itself for activity callbacks in every process. The recorder
 * process only initialises the core, support and security SDKs. The main process initialises all
 * SDKs, then the discovered listeners, then the hot-patch module. It also keeps
 * DriverApplication.activityCount in step with resume and pause, strips drawables from destroyed
 * activities, and installs itself as the default uncaught-exception handler.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.didi.dynamic.manager.DynamicModuleManager;
import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.CoreSdkInitializer;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.FeedbackSwitch;
import com.didi.sdk.business.api.HostApplication;
import com.didi.sdk.business.api.ServerHosts;
import com.didi.sdk.business.api.SupportSdkInitializer;
import com.didi.sdk.business.api.VersionInfo;
import com.didi.sdk.foundation.swarm.Activator;
import com.didi.sdk.netintegration.basecore.NetIntegrationManager;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.onehotpatch.downloader.HotPatchDownloadListener;
import com.didi.sdk.tools.utils.AsyncUtils;
import com.didi.security.wireless.adapter.SecurityAdapter;
import com.didichuxing.foundation.spi.ComponentLoader;
import com.didichuxing.omega.sdk.feedback.FeedbackActivator;
import com.didichuxing.omega.sdk.feedback.FeedbackConfig;
import com.didichuxing.security.safecollector.SafeCollectorEntry;
import com.didichuxing.swarm.launcher.SwarmLauncher;
import com.peltelin.driver.config.DriverConfig;
import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.location.LocationReporter;
import com.peltelin.driver.sdk.log.AppLogger;

import java.util.Stack;

/**
 * Application lifecycle listener.
 */
public final class DriverApplicationLifecycleListener extends AbstractApplicationLifecycleListener implements
        Application.ActivityLifecycleCallbacks, Thread.UncaughtExceptionHandler {
    private static final String TAG = "DriverApplicationLifecycleListener";
    /**
     * Loaded once when the class initialises; every dispatch loop below walks this same set.
     */
    private static final ComponentLoader<ApplicationLifecycleListener> listeners =
            ComponentLoader.load(ApplicationLifecycleListener.class);
    /**
     * Captured during class initialisation, before the constructor installs this object, so it
     * holds the handler that was active before and never this listener.
     */
    private static final Thread.UncaughtExceptionHandler defaultExceptionHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    @Keep
    public DriverApplicationLifecycleListener() {
        // Constructing the listener replaces the process-wide crash handler as a side effect.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void onAttachBaseContext(HostApplication app, Context base) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onAttachBaseContext(app, base);
            } catch (Throwable t) {
                // We don't do anything special here to avoid propagate exceptions.
                AppLogger.getInstance().error(Log.getStackTraceString(t));
            }
        }
    }

    @Override
    public void onCreate(HostApplication app) {
        // Registered before the process check, so resume/pause counting and drawable release also
        // happen in secondary processes.
        registerActivityCallbacks(app);

        startLegacyTask(app);

        // Non-main processes return without reaching the SDK setup, the listener dispatch or the
        // hot patch.
        if (!app.isMainProcess()) {
            ActivityManager.RunningAppProcessInfo info = app.getCurrentProcessInfo();
            // Only a process whose name ends with ":didi_recorder" gets the reduced SDK setup; any
            // other secondary process gets nothing more.
            if (info != null && info.processName != null && info.processName.endsWith(":didi_recorder")) {
                CoreSdkInitializer.getInstance().init(app.getApplication());
                SupportSdkInitializer.getInstance().init(app.getApplication());
                initSecurity(app);
            }
            return;
        }

        // SDKs are initialised before the listeners run, so their onCreate can rely on them.
        initSdks(app);


        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onCreate(app);
            } catch (Throwable t) {
                // We don't do anything special here to avoid propagate exceptions.
                AppLogger.getInstance().error(Log.getStackTraceString(t));
            }
        }

        // Hot patch starts last, after every listener has had onCreate.
        initHotPatch(app);
    }

    private void initHotPatch(HostApplication app) {
        DynamicModuleManager.setHost(PatchManager.getHost(app.getApplication()));
        DynamicModuleManager hotPatch = DynamicModuleManager.getInstance(app.getApplication());
        // Stays 0 when the version string is not a plain integer; for example "6.2" throws and
        // keeps 0.
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(VersionInfo.getInstance().getVersionCode());
        } catch (NumberFormatException e) {

        }
        hotPatch.init(PatchManager.getAppKey(app.getApplication()),
                DriverConfig.getInstance().getAppVersion(), versionCode,
                LocationReporter.getInstance().getPatchKey(), LocationReporter.getInstance().getPatchSecret(), "");
        // The download listener is added before start so it sees the first download.
        hotPatch.addDownloadListener(1, new HotPatchDownloadListener(app.getApplication()));
        hotPatch.start();
    }

    @Override
    public void onConfigurationChanged(HostApplication app, Configuration newConfig) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onConfigurationChanged(app, newConfig);
            } catch (Throwable t) {
                // We don't do anything special here to avoid propagate exceptions.
                AppLogger.getInstance().error(Log.getStackTraceString(t));
            }
        }
    }

    @Override
    public void onLowMemory(HostApplication app) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onLowMemory(app);
            } catch (Throwable t) {
                // We don't do anything special here to avoid propagate exceptions.
                AppLogger.getInstance().error(Log.getStackTraceString(t));
            }
        }
    }

    @Override
    public void onTrimMemory(HostApplication app, int level) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onTrimMemory(app, level);
            } catch (Throwable t) {
                // We don't do anything special here to avoid propagate exceptions.
                AppLogger.getInstance().error(Log.getStackTraceString(t));
            }
        }
    }

    @Override
    public void onTerminate(HostApplication app) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onTerminate(app);
            } catch (Throwable t) {
                // We don't do anything special here to avoid propagate exceptions.
                AppLogger.getInstance().error(Log.getStackTraceString(t));
            }
        }
    }

    @Override
    public void onProcessExit(HostApplication app) {
        for (ApplicationLifecycleListener listener : listeners) {
            try {
                listener.onProcessExit(app);
            } catch (Throwable t) {
                // We don't do anything special here to avoid propagate exceptions.
                AppLogger.getInstance().error(Log.getStackTraceString(t));
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Paired with the decrement in onActivityPaused; resumed minus paused equals the value
        // isInBackground tests.
        DriverApplication.getInstance().activityCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DriverApplication.getInstance().activityCount--;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Nothing is released when the window has no content view.
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }

        // Release background and image resource recursively
        Stack<View> viewStack = new Stack<>();
        // An explicit stack walks the view tree depth-first without recursion, so deep hierarchies
        // cannot overflow the call stack.
        viewStack.push(contentView);
        while (!viewStack.isEmpty()) {
            View topView = viewStack.pop();
            // Release background resource
            Drawable background = topView.getBackground();
            if (background != null) {
                // The drawable's callback is cleared before it is detached, so the drawable no
                // longer points at the view.
                background.setCallback(null);
                // setBackground exists from API 16; older releases need the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    topView.setBackground(null);
                } else {
                    topView.setBackgroundDrawable(null);
                }
            }

            if (topView instanceof ImageView) {
                // Release image resource
                ImageView imageView = (ImageView) topView;
                try {
                    imageView.setImageBitmap(null);
                    imageView.setImageDrawable(null);
                    // The three calls clear the bitmap, the drawable and the resource id; a
                    // failure in one is logged and skips the rest for that view.
                    imageView.setImageResource(0);
                } catch (Throwable e) {
                    AppLogger.getInstance().logThrowable(e);
                }
            } else if (topView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) topView;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    viewStack.push(viewGroup.getChildAt(i));
                }
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // logCrash already hands the crash on; the fallback below runs only if logging itself
        // throws.
        try {
            logCrash(thread, ex);
        } catch (Throwable t) {
            if (defaultExceptionHandler != null) {
                // If there is a crash during crash reporting, just let the system handle the crash
                // instead.
                defaultExceptionHandler.uncaughtException(thread, ex);
            }
        }
    }

    private void registerActivityCallbacks(HostApplication app) {
        final Application application = app.getApplication();
        application.registerActivityLifecycleCallbacks(this);
    }

    private static void startLegacyTask(HostApplication app) {
        // A LegacyTask runs only below API 22.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) { // sdk version is less than 22
            new LegacyTask().execute();
        }
    }

    /**
     * The order matters: safe collector, core and support SDKs, swarm modules, network
     * integration, security, and finally the city-id callback.
     */
    private static void initSdks(HostApplication app) {
        Application application = app.getApplication();
        initSafeCollector(app);
        CoreSdkInitializer.getInstance().init(application);
        SupportSdkInitializer.getInstance().init(application);
        initSwarm(app);
        initNetIntegration(app);
        initSecurity(app);
        CityIdRegistry.getInstance().addCallback(new CityIdCallback(app));
    }

    private static void initSecurity(HostApplication app) {
        try {
            SecurityAdapter.init(app.getApplication(), new DriverSecurityParams());
        } catch (Exception e) {
            AppLogger.getInstance().errorWithTag(TAG, "Initialize security SDK error", e);
        }

        // Glide and feedback setup run on another thread, in both the main and the recorder
        // process, since both call initSecurity.
        AsyncUtils.runAsync(() -> initGlide(app));
    }

    private static void initGlide(HostApplication app) {
        Glide.get(app.getApplication());

        if (FeedbackSwitch.getInstance().isEnabled()) {
            initFeedback(app.getApplication());
        }
    }

    private static void initFeedback(Application application) {
        // Feedback asks for the business id through DriverLoginState, while the language is fixed
        // at "zh-CN".
        FeedbackConfig.setGetBusinessId(DriverApplicationLifecycleListener::getBusinessId);
        FeedbackConfig.setGetLanguage(DriverApplicationLifecycleListener::getLanguage);
        FeedbackActivator.start(application);
    }

    private static String getBusinessId() {
        return DriverLoginState.getInstance().getBusinessId();
    }

    private static String getLanguage() {
        return "zh-CN";
    }

    private static void initSafeCollector(HostApplication app) {
        SafeCollectorEntry.init(app.getApplication());
    }

    private void logCrash(Thread thread, Throwable ex) {
        // Records the current thread's name, the package name, the exception class and its
        // message; a null message is written as "null".
        StringBuffer crashLogString = new StringBuffer()
                .append("FATAL EXCEPTION:").append(Thread.currentThread().getName()).append("\r\n")
                .append("Process: ").append(DriverApplication.getInstance().getPackageName()).append("\r\n")
                .append(ex.getClass().getName()).append("\r\n")
                .append(ex.getMessage()).append("\r\n");

        AppLogger.getInstance().writeWithTag("log", crashLogString.toString());

        // Without a previous handler the process kills itself; otherwise the crash is passed to
        // that handler.
        if (defaultExceptionHandler == null) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }

    private static void initNetIntegration(HostApplication app) {
        ServerHosts serverHosts = ServerHosts.getInstance();
        // Five hosts come from ServerHosts and the rest are fixed names; together they form the
        // blacklist handed to NetIntegrationConfig.
        String[] gatewayBlacklist = new String[]{
                serverHosts.getGatewayHost(),
                serverHosts.getApiHost(),
                serverHosts.getUploadHost(),
                serverHosts.getConfigHost(),
                serverHosts.getLogHost(),
                "trainapi.backend.example",
                "res.backend.example",
                "catchdata.backend.example",
                "map.mapservice.example",
                "conf.mapservice.example",
                "locstorage.map.backend.example",
                "as.backend.example",
                "msggate.backend.example",
                "lion.gateway.example",
                "lifecircle.am.backend.example",
                "mpx.backend.example",
                "security.backend.example"
        };
        NetIntegrationConfig config = new NetIntegrationConfig(serverHosts, gatewayBlacklist);
        // The mode is set before init so it applies from the first initialisation.
        NetIntegrationManager.getInstance().setMode(2);
        NetIntegrationManager.getInstance().init(app.getApplication(), config);
    }

    private static void initSwarm(HostApplication app) {
        // Every name in Activator.MODULES is passed as an array, so the modules to start are the
        // ones listed there.
        SwarmLauncher.getInstance().launch(app.getApplication(), new Activator(app),
                            Activator.MODULES.toArray(new String[Activator.MODULES.size()]));
    }
}
