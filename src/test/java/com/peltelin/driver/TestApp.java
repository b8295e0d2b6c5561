/*
 * Stands in for the Android host: when the class loads it brings up the driver server once and
 * installs a recording default crash handler, and each call to start builds a fresh
 * DriverApplication as a new process would. Tests call start first, then logIn to get a session
 * from the server, then launch to open screens. Between steps, await and finishRequests pump the
 * main looper so server answers get delivered. start resets many app singletons by reflection so
 * nothing from the previous simulated process leaks into the next one. trapExit swaps System.exit
 * for an exception for the rest of the JVM run.
 */
package com.peltelin.driver;

import android.app.Application;
import android.content.Context;

import com.peltelin.driver.privacy.PrivacyManager;
import com.peltelin.driver.sdk.DriverApplication;

import example.ridesaas.server.DriverServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Does the host's part of a process start. */
public final class TestApp {
    /** The handler the JVM had before the app's crash handler; it records what reaches it. */
    public static final java.util.List<Throwable> PREVIOUS_HANDLER_GOT = new java.util.ArrayList<>();

    static {
        // Installed when the class loads, before any start() runs the app's onCreate, so this
        // recorder is the default handler already in place when the app starts; tests read the
        // list to see which throwables were passed on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> PREVIOUS_HANDLER_GOT.add(e));
        // The server comes up once per JVM, and tests reach the same server later through
        // DriverServer.start() to seed drivers and read request counts.
        DriverServer.start();
    }

    /** Lets the main looper run until the condition holds: server answers arrive on it. */
    public static void await(java.util.function.BooleanSupplier condition) {
        // Polls at most 750 times with a 20 ms sleep each, about 15 s in all, which matches the
        // failure message; each round idles the main looper first so posted answers can make the
        // condition true.
        for (int i = 0; i < 750 && !condition.getAsBoolean(); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling; the loop still ends after 750
                // rounds.
                Thread.currentThread().interrupt();
            }
        }
        // Checks once more after the loop, so a condition met during the last round still passes.
        org.junit.Assert.assertTrue("condition not met in 15 s", condition.getAsBoolean());
    }

    private TestApp() {
    }

    /** Waits for the requests in flight to be answered and lets their answers run. */
    public static void finishRequests() {
        FinishedRequestsPlugin.waitForRequests();
        // Idling after the wait runs the callbacks that the answers posted to the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Logs the driver in through the app's login against the driver server; fails if refused. */
    public static void logIn(String uid, String phone, String token) {
        // A one-element array lets the anonymous callback hand back its outcome; it stays null
        // until either callback runs.
        String[] answer = new String[1];
        com.peltelin.driver.login.LoginManager.getInstance().login(uid, phone, token,
                new com.peltelin.driver.login.LoginManager.Callback() {
                    @Override
                    public void onSuccess() {
                        answer[0] = "ok";
                    }

                    @Override
                    public void onFailure(int errno, String errmsg) {
                        // Storing the server's message puts a refusal into the assertion below,
                        // which then reads "expected ok" against that text.
                        answer[0] = errmsg;
                    }
                });
        await(() -> answer[0] != null);
        org.junit.Assert.assertEquals("ok", answer[0]);
    }

    /**
     * Starts an activity as Android does: one that finishes in onCreate is destroyed without being
     * shown.
     */
    public static <T extends android.app.Activity> T launch(Class<T> type, android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller =
                org.robolectric.Robolectric.buildActivity(type, intent).create();
        // An activity that called finish() during onCreate skips start and resume and goes
        // straight to destroy, as the platform does.
        if (controller.get().isFinishing()) {
            controller.destroy();
        } else {
            controller.start().postCreate(null).resume().visible();
        }
        // Runs the work the lifecycle callbacks posted, so the returned activity has already
        // handled it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static final class ExitException extends SecurityException {
    }

    /** Turns the app's System.exit into an ExitException for the rest of the run. */
    public static void trapExit() {
        // The empty checkPermission lets everything else through, so only exit is refused; the
        // manager stays installed for the rest of the JVM run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitException();
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
    }

    /**
     * Starts a new process's DriverApplication on the current base context, as Android does after
     * the launcher has stored the driver's choice.
     */
    public static DriverApplication start(boolean consent) {
        // Clears the lifecycle events recorded for the previous process, so a test sees only this
        // start's events.
        RecordingLifecycleListener.EVENTS.clear();
        // A new process starts with none of the old one's screens, sign-in or online state.
        ReflectionHelpers.setStaticField(com.didi.sdk.business.view.BaseRawActivity.class, "current", null);
        ReflectionHelpers.setStaticField(com.didi.sdk.business.view.BaseRawActivity.class, "currentDialog", null);
        ((java.util.List<?>) ReflectionHelpers.getField(com.didi.sdk.business.api.ActivityStack.getInstance(), "activities")).clear();
        com.didi.unifylogin.api.LoginFacade.getStore().signOut();
        ReflectionHelpers.setField(com.didi.sdk.business.api.DriverLoginState.getInstance(), "app", null);
        com.peltelin.driver.homepage.manager.CarStatusManager.getInstance().setOnlineState(false);
        com.peltelin.driver.sdk.util.DeepLinkHandler.getInstance().reset();
        ReflectionHelpers.setField(com.peltelin.driver.ntrack.AppStateMonitor.getInstance(), "startedCount", 0);
        com.peltelin.driver.sdk.city.CityIdRegistry cities = com.peltelin.driver.sdk.city.CityIdRegistry.getInstance();
        ReflectionHelpers.setField(cities, "cityId", null);
        ((java.util.List<?>) ReflectionHelpers.getField(cities, "listeners")).clear();
        ((java.util.List<?>) ReflectionHelpers.getField(cities, "initListeners")).clear();
        com.peltelin.driver.order_serving.serving.ordercache.OrderCache.getInstance().clear();
        ReflectionHelpers.setField(com.peltelin.driver.sdk.util.PreferenceUtil.getInstance(), "permissionRequested", false);
        ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setField(com.peltelin.driver.sdk.util.LoadingManager.getInstance(), "dialog", null);
        ReflectionHelpers.setField(com.didi.sdk.business.api.DialogServiceLocator.getDialogService(), "loading", null);
        ReflectionHelpers.setField(com.peltelin.driver.gsui.main.menu.repository.MenuRepository.getInstance(), "menu",
                new androidx.lifecycle.MutableLiveData<>());
        ReflectionHelpers.setField(com.didi.sdk.business.api.VoicePlayer.getInstance(), "tts", null);
        ReflectionHelpers.setField(com.didi.sdk.business.api.VoicePlayer.getInstance(), "ready", false);
        ReflectionHelpers.setStaticField(com.didi.sdk.business.api.DriverInfoService.Holder.class, "instance", null);
        ReflectionHelpers.setStaticField(com.didi.sdk.business.api.OnlineStateServiceProvider.Holder.class, "instance", null);
        // Captured before the swap because the new app borrows the old one's base context, which
        // keeps resources and the package the same.
        Application previous = RuntimeEnvironment.getApplication();
        // Consent is stored before onCreate so the new app's startup reads the driver's choice.
        PrivacyManager.getInstance().setPrivacyAgreed(consent);
        DriverApplication app = new DriverApplication();
        // Application.attach is hidden, so it is called by reflection to give the new app its base
        // context.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, previous.getBaseContext()));
        // Points the loaded package's application at the new app, so code that reaches the
        // application through it gets this instance rather than the previous one.
        ReflectionHelpers.setField(ReflectionHelpers.getField(app, "mLoadedApk"), "mApplication", app);
        // Glide keeps a singleton built on the previous application's context; tearing it down
        // lets it be built again for the new app.
        com.bumptech.glide.Glide.tearDown();
        // Both the field and the supplier are replaced, so RuntimeEnvironment.getApplication() in
        // tests and shadows returns the new app.
        RuntimeEnvironment.application = app;
        RuntimeEnvironment.setApplicationSupplier(() -> app);
        // onCreate runs last, after every reset, as a process start ends with it.
        app.onCreate();
        return app;
    }
}
