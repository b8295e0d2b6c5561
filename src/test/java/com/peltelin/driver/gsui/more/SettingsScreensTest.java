/*
 * Robolectric checks for the settings area: the settings screen, about and entrance pages,
 * notification and permission screens, the privacy web page and the state-detection screen. Config
 * values are written straight into SharedPreferences before a screen is launched, because the
 * screens read them when they are created; that is why some tests launch a screen again after
 * changing prefs. Navigation is checked by popping the app's queued start intents and launching
 * the named screen with that intent through next. Logged-in tests use loggedIn, which signs in
 * through the server with a random token.
 */
package com.peltelin.driver.gsui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.FloatWindowManager;
import com.didi.sdk.foundation.hybrid.view.WebActivity;
import com.didichuxing.omega.sdk.Omega;
import com.peltelin.driver.R;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.gsui.more.settings.AboutActivity;
import com.peltelin.driver.gsui.more.settings.EntranceActivity;
import com.peltelin.driver.gsui.more.settings.NotificationSettingsActivity;
import com.peltelin.driver.gsui.more.settings.PermissionManageActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.privacy.PrivacyWebActivity;
import com.peltelin.driver.sdk.DriverApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.homepage.manager.CarStatusManager;

import example.ridesaas.server.DriverServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private DriverApplication app;

    /** Starts the app with the driver of the phone logged in through the server. */
    public static DriverApplication loggedIn(String phone) {
        DriverApplication app = TestApp.start(true);
        TestApp.logIn(phone, phone, java.util.UUID.randomUUID().toString());
        return app;
    }

    /** Launches the screen the last started intent names, as Android would. */
    private <T extends Activity> T next(Class<T> type) {
        // Consumes the oldest queued start intent and fails if it names another class, so calls
        // must follow the order the screens were started in.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return TestApp.launch(type, intent);
    }

    @Test
    public void settingsShowsVersionSwitchesFloatWindowAndLogsOut() {
        app = loggedIn("13800000000");
        // The account-info row opens a WebActivity with the URL stored under this app_config key.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString("driver_info_url", "http://info.example/me").commit();
        SettingsActivity.launch(app);
        SettingsActivity settings = next(SettingsActivity.class);
        assertEquals("1.16.0", ((TextView) settings.findViewById(R.id.current_version)).getText().toString());
        settings.findViewById(R.id.driver_settings_account_info).performClick();
        assertEquals("http://info.example/me", shadowOf(app).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
        View floatSwitch = settings.findViewById(R.id.window_switch_button);
        // Overlay permission must be granted before the tap, or the float window would not switch
        // on.
        ShadowSettings.setCanDrawOverlays(true);
        floatSwitch.performClick();
        assertTrue(floatSwitch.isSelected() && FloatWindowManager.getInstance().isEnabled());
        // A second tap turns both the switch state and the manager back off.
        floatSwitch.performClick();
        assertFalse(floatSwitch.isSelected() || FloatWindowManager.getInstance().isEnabled());
        settings.findViewById(R.id.about_layout).performClick();
        next(AboutActivity.class);
        // Push is started first so the test can see logout clear the push token.
        com.didi.sdk.business.api.push.PushConfig.getInstance().startPush();
        settings.findViewById(R.id.logout_button).performClick();
        // Logout only happens after the confirm dialog's positive button, and its effects land
        // after the looper idles.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(com.didi.sdk.push.PushClient.getClient().getOption().token);
        assertFalse(DriverLoginState.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsServiceStandardOnlyWhenSetAndLogoOpensEntrance() {
        app = TestApp.start(true);
        AboutActivity about = TestApp.launch(AboutActivity.class, new Intent(app, AboutActivity.class));
        assertEquals(View.GONE, about.findViewById(R.id.service_item_layout).getVisibility());
        assertFalse(about.findViewById(R.id.logo_img).hasOnClickListeners());
        // "_preferences" after the package name is the default SharedPreferences file, which holds
        // the service-standard URL.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("serv_standard_url", "http://std.example/s").commit();
        // The entrance flag and its h5 URL live in app_config; without them the logo has no click
        // listener.
        app.getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putBoolean("driver_entrance_activity", true)
                .putString("driver_entrance_activity.h5_entrance_url", "http://h5.example/e").commit();
        // Launched again because the about screen reads these values only when it is created.
        about = TestApp.launch(AboutActivity.class, new Intent(app, AboutActivity.class));
        about.findViewById(R.id.service_item_layout).performClick();
        assertEquals("http://std.example/s", shadowOf(app).getNextStartedActivity().getStringExtra(WebActivity.EXTRA_URL));
        about.findViewById(R.id.logo_img).performClick();
        EntranceActivity entrance = next(EntranceActivity.class);

        // The no-title-bar entry opens a WebActivity without a title bar view, and the other entry
        // opens one with it.
        entrance.findViewById(R.id.entrance_h5entrance_notitlebar).performClick();
        WebActivity page = next(WebActivity.class);
        assertNull(page.findViewById(R.id.title_bar_title));
        entrance.findViewById(R.id.entrance_h5entrance_item).performClick();
        page = next(WebActivity.class);
        assertNotNull(page.findViewById(R.id.title_bar_title));
        // The page's WebView is the first child of its container and loads the configured entrance
        // URL.
        assertEquals("http://h5.example/e", shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.web_activity_container)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void notificationScreenShowsStateOnStartAndFallsBackToTheGuide() {
        app = TestApp.start(true);
        SettingsActivity settings = TestApp.launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        // With notifications off, the notification screen reports closed.
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        settings.findViewById(R.id.notification_toggle).performClick();
        NotificationSettingsActivity screen = next(NotificationSettingsActivity.class);
        TextView status = screen.findViewById(R.id.statusView);
        assertEquals(app.getString(R.string.closed_already), status.getText().toString());
        // The first tap asks the system for the app's notification settings.
        screen.findViewById(R.id.titleView).performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // From here on, starting an activity that nothing resolves throws, so the second tap
        // reaches the screen's fallback guide dialog.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.titleView).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void permissionRowsShowRealStateTrackTapsAndOpenSettings() {
        app = TestApp.start(true);
        // Only fine location is granted, so the location row shows opened and the camera row
        // closed.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsActivity settings = TestApp.launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.permission_manage).performClick();
        PermissionManageActivity screen = next(PermissionManageActivity.class);
        ViewGroup rows = screen.findViewById(R.id.permissionItemsLayout);
        // Seven permission rows, with location at index 0 and camera at index 3.
        assertEquals(7, rows.getChildCount());
        TextView location = rows.getChildAt(0).findViewById(R.id.statusView);
        TextView camera = rows.getChildAt(3).findViewById(R.id.statusView);
        assertEquals(app.getString(R.string.opened_already), location.getText().toString());
        assertEquals(app.getString(R.string.closed_already), camera.getText().toString());
        // Tapping a status opens the app-details settings page.
        camera.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        // The tap event is tracked asynchronously, so the test waits for one carrying the camera
        // item name.
        TestApp.await(() -> Omega.getTrackedEvents().stream().anyMatch(e -> "kf_personal_info_app_rights_ck".equals(e.getEventId())
                && app.getString(R.string.kf_permission_camera).equals(e.getAllAttrs().get("item_name"))));
    }

    @Test
    public void privacyPageLoadsConfiguredUrlAndOpensBrowseLinksInTheBrowser() {
        app = TestApp.start(true);
        PrivacyWebActivity page = TestApp.launch(PrivacyWebActivity.class, new Intent(app, PrivacyWebActivity.class));
        WebView web = page.findViewById(R.id.web_page);
        // With no stored override, the privacy page loads the URL from the string resource.
        assertEquals(app.getString(R.string.driver_privacy_web_url), shadowOf(web).getLastLoadedUrl());
        // An openbrowse link is consumed, which is why it returns true: its uri query is decoded
        // and opened as ACTION_VIEW in a browser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "openbrowse://x?uri=http%3A%2F%2Fa.example%2Fp"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://a.example/p"), browser.getData());
        // A stored service-standard URL replaces the default page on the next launch.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("serv_standard_url", "http://std.example/s").commit();
        page = TestApp.launch(PrivacyWebActivity.class, new Intent(app, PrivacyWebActivity.class));
        assertEquals("http://std.example/s", shadowOf((WebView) page.findViewById(R.id.web_page)).getLastLoadedUrl());
    }

    @Test
    public void stateDetectShowsTheServerCheckAndRunsAgainWhenTheDriverGoesOnline() {
        DriverServer.start().registerDriver("13900000061", "Detect Driver", "110101199003070061", true, true);
        app = loggedIn("13900000061");
        StateDetectActivity screen = TestApp.launch(StateDetectActivity.class, new Intent(app, StateDetectActivity.class));
        TextView summary = screen.findViewById(R.id.detect_result_text);
        RecyclerView list = screen.findViewById(R.id.detect_recyler);
        // The server check is asynchronous, and the result layout becomes visible once it
        // completes.
        TestApp.await(() -> screen.findViewById(R.id.detect_result_layout).getVisibility() == View.VISIBLE);
        assertEquals("Some checks need your attention", summary.getText().toString());
        assertEquals(3, list.getAdapter().getItemCount());
        // titleBar is a private field read through reflection. Its third child is the contact
        // button, which opens an ACTION_VIEW intent.
        View contact = ((ViewGroup) ReflectionHelpers.getField(screen, "titleBar")).getChildAt(2);
        contact.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());

        // After a detect-begin broadcast the screen ignores back presses.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ride.intent.action.detect.begin"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        // Going online runs the check again, and after the new summary back finishes the screen.
        CarStatusManager.getInstance().startOnline();
        TestApp.await(() -> "You can take orders".equals(summary.getText().toString()));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
