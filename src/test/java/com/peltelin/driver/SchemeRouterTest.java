package com.peltelin.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.sdk.foundation.hybrid.view.WebActivity;
import com.didi.unifylogin.view.AccountActivity;
import com.didi.unifylogin.view.SignInActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.StartActivity;
import com.peltelin.driver.gsui.more.SettingsScreensTest;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.LauncherActivity;

import example.ridesaas.server.DriverServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {
    private static final String LINK = "com.peltelin.driver://";
    /**
     * Set by each test before open or next reads it.
     */
    private DriverApplication app;
    /**
     * Only the route test sets this; open routes from it.
     */
    private MainActivity home;

    /** Routes the link from home; says what it started: the screen's simple name or the action. */
    private String open(String path) {
        // Routes from the home activity, so home must be launched before open is called.
        SchemeRouter.getInstance().handleUri(home, Uri.parse(LINK + path));
        Intent started = shadowOf(app).getNextStartedActivity();
        // null means the route started no activity, as for routes that act inside the app.
        if (started == null) {
            return null;
        }
        // Explicit intents give the class's simple name, plus /scene for account screens, a space
        // and the URL for web screens, and scene/oid when order extras are present; implicit
        // intents give the action and the data. For example, order?scene=2&oid=demo-order-1 yields
        // "TripEndActivity 2/demo-order-1".
        return started.getComponent() != null ? started.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + (started.getStringExtra(AccountActivity.EXTRA_SCENE) != null ? "/" + started.getStringExtra(AccountActivity.EXTRA_SCENE) : "")
                + (started.getStringExtra(WebActivity.EXTRA_URL) != null ? " " + started.getStringExtra(WebActivity.EXTRA_URL) : "")
                + (started.hasExtra("params_oid") ? " " + started.getIntExtra("params_scene", -1) + "/" + started.getStringExtra("params_oid") : "")
                : started.getAction() + (started.getData() != null ? " " + started.getData() : "");
    }

    /** Starts the screen the last started intent names, as Android would. */
    private <T extends android.app.Activity> T next(Class<T> type) {
        Intent intent;
        // Skips started intents until one names the class; if the queue runs out first, the null
        // intent throws NullPointerException.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
        return TestApp.launch(type, intent);
    }

    @Test
    public void aDeepLinkOnAFreshInstallAsksConsentThenOpensSettingsOnceHomeIsUp() {
        // A fresh install: the app starts without agreement.
        app = TestApp.start(false);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + "home/setting"));
        // The manifest must resolve the link to LauncherActivity.
        assertEquals(LauncherActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        TestApp.launch(LauncherActivity.class, link);
        // From here, exit attempts surface as TestApp.ExitException, until the security manager is
        // cleared in finally.
        TestApp.trapExit();
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (TestApp.ExitException exited) {
            // agreeing ends the process and relaunches
        } finally {
            System.setSecurityManager(null);
        }
        // The intent queued before the exit starts the launcher of the next process.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        // Restarts the app with agreement given, as it is after the relaunch.
        app = TestApp.start(true);
        TestApp.launch(LauncherActivity.class, relaunch);
        // Launcher to StartActivity to sign-in; submitting needs a server round trip before
        // anything else starts.
        next(StartActivity.class);
        SignInActivity signIn = next(SignInActivity.class);
        signIn.phone.setText("13800000000");
        signIn.submit();
        // Waits for a started activity, because sign-in completes only after the network answer.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(StartActivity.class);
        // Advances five seconds of looper time before home is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(MainActivity.class);
        // Home then opens the settings screen that the original link asked for.
        next(SettingsActivity.class);
    }

    @Test
    public void everyRouteOpensItsScreenOrService() {
        // Registers the driver that the routes act for, on the server the app talks to.
        DriverServer.start().registerDriver("13900000062", "Route Driver", "110101199003070062", true, true);
        app = SettingsScreensTest.loggedIn("13900000062");
        // With its permissions granted, home asks for none when its menu arrives mid-test.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        home = TestApp.launch(MainActivity.class, new Intent());
        // Drains what home started by itself, so each open reads only the intents its own route
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what home opened itself
        }
        assertEquals("NotificationSettingsActivity", open("setting/notificationmanager"));
        assertEquals("PermissionManageActivity", open("setting/permissionmanager"));
        assertEquals("StateDetectActivity", open("home/caroutcheck"));
        assertEquals("MsgBoxActivity", open("home/message"));
        assertEquals("MainActivity", open("home/main"));
        assertEquals("TripEndActivity 2/demo-order-1", open("order?scene=2&oid=demo-order-1"));
        assertEquals("AccountActivity/change_phone", open("home/changephonenum"));
        assertEquals("AccountActivity/modify_password", open("passport/modifypwd"));
        assertEquals("WebActivity http://w.example/a?b=1", open("web?url=http%3A%2F%2Fw.example%2Fa%3Fb%3D1"));
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.peltelin.driver", open("permis_settings"));
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", open("loc_toggle_page"));
        assertEquals("android.settings.SETTINGS", open("UIApplicationOpenSettingsURLString"));
        // The navigation route starts no activity; its scene reaches MapSettingManager instead,
        // which the next line checks.
        assertEquals(null, open("setting/navigation?scene=3"));
        assertEquals(Integer.valueOf(3), MapSettingManager.OPENED_SCENES.get(MapSettingManager.OPENED_SCENES.size() - 1));
        assertEquals("HotMapActivity", open("heatmap"));
        assertEquals("OrderSelectorActivity", open("orderpickhall"));
        // Customer service opens an external VIEW of a URL ending in customer_service; the host is
        // not pinned.
        assertTrue(open("setting/contactcustomerservice").matches("android.intent.action.VIEW http://.*customer_service"));
        assertTrue(open("modesetting").matches("WebActivity http://.*mode_setting"));
        assertEquals(null, open("home/qrscan"));
        // chuche starts no screen checked here. Its effect is the car going online, both in the
        // app and on the server.
        open("chuche");
        TestApp.await(() -> CarStatusManager.getInstance().isOnline());
        assertTrue(DriverServer.start().driver("13900000062").online);

        // An unknown path is rewritten to the com.peltelin.driver.page scheme and opened as an
        // implicit VIEW intent.
        assertEquals("android.intent.action.VIEW com.peltelin.driver.page://some/page", open("some/page"));
        // With checkActivities on, starting an intent that nothing resolves fails. The same route
        // then starts nothing, and the cannot_click_this_item toast shows.
        shadowOf(app).checkActivities(true);
        assertEquals(null, open("some/page"));
        assertEquals(app.getString(R.string.cannot_click_this_item), ShadowToast.getTextOfLatestToast());
        SchemeRouter router = SchemeRouter.getInstance();
        // canHandle is true for web and chuche links and false for home/setting, although open
        // routes other home paths; these assertions pin that split.
        assertTrue(router.canHandle(Uri.parse(LINK + "web?url=x")) && router.canHandle(Uri.parse(LINK + "chuche")));
        assertFalse(router.canHandle(Uri.parse(LINK + "home/setting")));
    }
}
