/*
 * Robolectric tests of DriverApplication's wiring. Lifecycle calls reach the SPI
 * ApplicationLifecycleListener implementations only with consent, and one throwing listener
 * doesn't stop the others. Memory callbacks reach both Glide and the listeners. A destroyed
 * activity loses its drawables. The process-exit broadcast reaches the listeners. A crash is
 * written to the app's log file and then passed to the previous handler.
 * RecordingLifecycleListener.EVENTS records the calls; tests clear it after start when they only
 * care about later events.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.foundation.hybrid.HybridApplicationLifecycleListener;
import com.didichuxing.foundation.spi.ComponentLoader;
import com.peltelin.driver.RecordingLifecycleListener;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.gsui.base.DriverApplicationDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriverApplicationTest {
    /**
     * A static list shared by every test in this class; tests that don't expect the onCreate entry
     * clear it right after TestApp.start.
     */
    private static final List<String> EVENTS = RecordingLifecycleListener.EVENTS;

    @Test
    public void withoutConsentNothingIsDispatched() {
        // Starting without consent must leave the recording listener uncalled.
        TestApp.start(false);
        assertTrue(EVENTS.isEmpty());
    }

    @Test
    public void withConsentEverySpiListenerIsCreatedEvenAfterOneThrows() {
        // The throwing listener is armed only for this start and disarmed right after, so later
        // starts run normally.
        RecordingLifecycleListener.Throwing.armed = true;
        TestApp.start(true);
        RecordingLifecycleListener.Throwing.armed = false;
        assertEquals(Arrays.asList("onCreate"), EVENTS);
        // The thrown exception is logged with "listener failure" rather than propagated.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("listener failure")));
        List<Class<?>> loaded = new ArrayList<>();
        // ComponentLoader returns every registered implementation; the check uses containsAll
        // because others may be registered too.
        for (ApplicationLifecycleListener listener : ComponentLoader.load(ApplicationLifecycleListener.class)) {
            loaded.add(listener.getClass());
        }
        assertTrue(loaded.containsAll(Arrays.asList(DriverApplicationDelegate.class,
                DriverLoginApplicationLifecycleListener.class, ExtendedApplicationLifecycleListener.class,
                HybridApplicationLifecycleListener.class)));
    }

    @Test
    public void lowMemoryAndTrimReachGlideAndTheListeners() {
        DriverApplication app = TestApp.start(true);
        EVENTS.clear();
        // A 10x10 bitmap is put in the pool so that emptying it can be seen as a size going from
        // above 0 to 0.
        Glide.get(app).getBitmapPool().put(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        app.onLowMemory();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        // TRIM_MEMORY_COMPLETE has the value 80, which appears in the recorded event.
        assertEquals(Arrays.asList("onLowMemory", "onTrimMemory 80"), EVENTS);
        assertEquals(0, ((LruBitmapPool) Glide.get(app).getBitmapPool()).getCurrentSize());
    }

    @Test
    public void destroyedActivityReleasesItsDrawables() {
        TestApp.start(true);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout layout = new FrameLayout(controller.get());
        ImageView image = new ImageView(controller.get());
        image.setImageDrawable(new ColorDrawable(0xff00ff00));
        layout.setBackground(new ColorDrawable(0xff0000ff));
        layout.addView(image);
        controller.get().setContentView(layout);
        // Destroying the activity must clear both the layout's background and the child
        // ImageView's drawable.
        controller.destroy();
        assertNull(layout.getBackground());
        assertNull(image.getDrawable());
    }

    @Test
    public void processExitBroadcastReachesTheListeners() {
        DriverApplication app = TestApp.start(true);
        EVENTS.clear();
        ProcessExitReceiver.sendProcessExitBroadcast(app);
        // The exit broadcast reaches its receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("onProcessExit"), EVENTS);
    }

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() throws Exception {
        DriverApplication app = TestApp.start(true);
        IllegalStateException crash = new IllegalStateException("boom");
        // The default handler installed by the app writes the crash, with its class and message,
        // to files/logs/log.log. It then hands the same exception object to the handler recorded
        // in TestApp.PREVIOUS_HANDLER_GOT.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "logs/log.log").toPath()));
        assertTrue(log.contains("java.lang.IllegalStateException") && log.contains("boom"));
        assertTrue(TestApp.PREVIOUS_HANDLER_GOT.contains(crash));
    }
}
