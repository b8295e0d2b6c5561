/*
 * Application lifecycle listener, registered through the ServiceProvider annotation, that starts
 * the driver app's modules on create and tidies up on terminate and process exit. onCreate sets up
 * storage, login state, channels, safety, tracking and listeners in one sequence. It also
 * registers a city-ID listener, a deep-link callback and an app-state listener, which keep working
 * after it returns. Terminate and exit act only in the main process: terminate releases the
 * channel manager, and exit starts an offline upload while the driver is serving. A static flag
 * limits the background voice reminder to at most one utterance per process.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.safety.god.api.SafetyGod;
import com.didi.sdk.business.api.AbstractApplicationLifecycleListener;
import com.didi.sdk.business.api.AppStateMonitor;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.BusinessInfo;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.BusinessModuleManager;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.Drivers;
import com.didi.sdk.business.api.LifecycleEvent;
import com.didi.sdk.business.api.VoiceSettings;
import com.didi.sdk.business.api.channel.ChannelManager;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.foundation.storage.StorageManager;
import com.didichuxing.foundation.provider.annotation.ServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.init.ModuleInitializer;
import com.peltelin.driver.gsui.main.MainModule;
import com.peltelin.driver.gsui.orderflow.common.component.safetycard.SafetyCardInitializer;
import com.peltelin.driver.orderflow.StatusBroadcaster;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.core.HostConfig;
import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.util.DeepLinkHandler;
import com.peltelin.driver.sdk.util.NetworkUtil;
import com.ride.sdk.safetyguard.api.SafetyGuardMgr;
import com.tracker.sdk.core.Tracker;
import com.tracker.sdk.core.TrackerFactory;

/**
 * 作用：
 * 1.监听应用生命周期回调，各个模块的初始化工作
 */

@ServiceProvider(value = ApplicationLifecycleListener.class)
public class DriverApplicationDelegate extends AbstractApplicationLifecycleListener {


    /**
     * Runs in this fixed order on each create; SafetyGuard is set up before the business modules
     * and SafetyGod callbacks, the deep-link callback and the background reminder last.
     */
    @Override
    public void onCreate(LifecycleEvent event) {
        Application app = event.getApplication();
        StorageManager.init(event.getApplication());
        // Uses the DriverApplication singleton rather than the application instance carried by the
        // event.
        ModuleInitializer.init(DriverApplication.getInstance());

        MainModule.getInstance().init(app);
        DriverLoginState.getInstance().init(app);
        // A stored session's driver is in the city the last login gave.
        if (DriverLoginState.getInstance().isLoggedIn()) {
            // The registry takes the city ID as a string, so the numeric ID from the driver info
            // is converted first.
            CityIdRegistry.getInstance().update(String.valueOf(DriverInfoService.getInstance().getCityId()));
        }

        ChannelManager.getInstance().init(app);

        SafetyCardInitializer.init();
        // The listener holds this delegate and the application, so both stay reachable for as long
        // as the registry keeps it.
        CityIdRegistry.getInstance().addListener(new CityIdChangeListener(this, app));

        StatusBroadcaster.register(app);

        initSafetyGuard(app);

        BusinessModuleManager.getInstance().init(app);
        initSafetyCallbacks(app);
        initTracker();
        initUtil();
        registerListener(app);
        registerTtsCallback(app);
    }

    @Override
    public void onTerminate(@NonNull LifecycleEvent event) {
        super.onTerminate(event);
        // Other processes skip the channel release.
        if (event.isMainProcess()) {
            ChannelManager.getInstance().release();
        }
    }

    @Override
    public void onProcessExit(@NonNull LifecycleEvent event) {
        super.onProcessExit(event);
        if (event.isMainProcess()) {
            // The upload starts only while the driver is serving; otherwise process exit does
            // nothing extra here.
            if (ServingManager.getInstance().isServing()) {
                BusinessLogger.getInstance()
                        .info("DriverApplicationDelegate", "onProcessExit -> start offline upload");
                ChannelManager.getInstance().startOfflineUpload(true);
            }
        }
    }

    private void initTracker() {
        TrackerFactory factory = new TrackerFactory();
        factory.setContext(DriverApplication.getInstance());

        Tracker.getInstance().init(factory);
    }

    private void initSafetyGuard(Application application) {
        // The IP is read once at startup and handed to SafetyGuard; this code passes on no later
        // network changes.
        String ip = NetworkUtil.getIpAddress(application);
        SafetyGuardMgr.init(application, 1, ip, BusinessInfo.getInstance().getAppKey());
        // The host is set after init, so SafetyGuard is initialised before it knows its host.
        SafetyGuardMgr.setHost(HostConfig.getInstance().getHost());

    }

    final void initUtil() {
        NetworkUtil.init();
    }

    final void registerListener(Application application) {
        // deepLinkCallback is built by its field initializer when the delegate is constructed, so
        // it exists by the time onCreate reaches this call.
        DeepLinkHandler.getInstance().register(application, deepLinkCallback);
    }

    /**
     * 语音播报
     */
    final void registerTtsCallback(Context context) {
        AppStateMonitor.getInstance().addStateListener(
                state -> onBackgroundState(context, state));
    }

    /**
     * Static and cleared after the first utterance, so the reminder speaks at most once per
     * process; nothing here sets it back to true.
     */
    private static boolean ttsPending = true;

    private static void onBackgroundState(Context context, int state) {
        // Speaks only for state value 2 while the flag is still set and voice is enabled. If voice
        // is off, the flag stays set, so a later state 2 after voice is turned on can still speak.
        if (state == 2 && ttsPending
                && VoiceSettings.getInstance().isVoiceEnabled()) {
            ttsPending = false;
            String text = context.getResources().getString(
                    R.string.background_tts_for_android_q, "示例出行");
            Drivers.driverApi().speak(text, 0);
        }
    }

    private void initSafetyCallbacks(Context context) {
        // SafetyGod gets an init callback first and then an event callback, and both hold this
        // delegate.
        SafetyGod.init(context,
                new SafetyInitCallback(this));
        SafetyGod.setCallback(
                new SafetyEventCallback(this, context));
    }

    private static final String LOG_FILE_EXT = ".HLOG";
    private static final String CACHE_FILE_EXT = ".HLC";
    private static final String FILE_EXT = ".HL";
    /**
     * 550 × 1024 × 1024 = 576,716,800 bytes; the product is computed as an int, which it fits,
     * before widening to long.
     */
    private static final long MAX_TOTAL_SIZE = 550 * 1024 * 1024; //最大空间
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes.
     */
    private static final long MAX_FILE_SIZE = 5 * 1024 * 1024; //单个log文件的大小
    public static boolean initialized = false;

    private DeepLinkHandler.Callback deepLinkCallback = new DriverDeepLinkCallback(this);

}
