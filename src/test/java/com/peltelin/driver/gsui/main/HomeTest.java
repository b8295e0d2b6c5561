/*
 * Tests the home screen end to end against the in-process driver server. Each test starts a fresh
 * app with consent, logs a driver in and opens MainActivity, then checks menus, permission
 * prompts, upgrade checks, going on and off duty, server intercepts and speech. Going on duty
 * always runs through goOnline, which seeds the server's driver record before clicking the start
 * button. Server state and some static switches outlive TestApp.start, so tests that change them
 * restore them in finally blocks.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.safety.god.api.SafetyGod;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didichuxing.apollo.sdk.ToggleManager;
import com.didichuxing.upgrade.config.UpdateManager;
import com.peltelin.driver.R;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.gsui.main.homepage.fragment.HomepageFragment;
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.msg.HomeMsgManager;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.orderflow.StatusBroadcaster;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.location.LocationReporter;
import com.peltelin.driver.sdk.util.PreferenceUtil;
import com.peltelin.driver.util.upgrade.UpgradeToolManager;

import example.ridesaas.server.DriverServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private DriverApplication app;

    /**
     * Every test begins from a new simulated process, so the previous test's singleton state is
     * gone before login.
     */
    @Before
    public void startApp() {
        app = TestApp.start(true);
    }

    private MainActivity openHome(String phone) {
        // The phone doubles as uid, and the token is built from it, e.g. token-13800000000; the
        // upgrade check in c3 expects exactly this pair.
        TestApp.logIn(phone, phone, "token-" + phone);
        return TestApp.launch(MainActivity.class, new Intent());
    }

    @Test
    public void c1_theServersMenuReachesMainViewAndTheListeners() {
        List<Object> heard = new ArrayList<>();
        MainActivity home = openHome("13800000000");
        // The listener is added before refresh so it hears the menu that this refresh delivers.
        home.addListener(heard::add);
        MenuRepository.getInstance().refresh();
        TestApp.await(() -> !heard.isEmpty());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_pager) instanceof HomepageFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_start_off).getVisibility());

        // A driver registered with these flags gets a hybrid page in the pager instead of
        // HomepageFragment.
        DriverServer.start().registerDriver("13300000000", "New Driver", "1", true, false);
        MainActivity newcomer = openHome("13300000000");
        TestApp.await(() -> newcomer.getSupportFragmentManager().findFragmentById(R.id.main_pager) instanceof HybridFragment);
    }

    @Test
    public void c2_thePermissionChainRemembersRefusals() {
        MainActivity home = openHome("13800000000");
        ShadowActivity shadow = shadowOf(home);
        // The chain starts after home opens, so the test waits for the first request, which must
        // be storage.
        TestApp.await(() -> shadow.getLastRequestedPermission() != null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // A denial moves the chain on to the location request.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadow.getLastRequestedPermission().requestedPermissions[0]);
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Both refusals are kept in preferences, which survive the process restart below.
        assertTrue(PreferenceUtil.getInstance().getBoolean("storageRejected", false));
        assertTrue(PreferenceUtil.getInstance().getBoolean("locationRejected", false));

        TestApp.start(true);
        MainActivity again = openHome("13800000000");
        List<Object> menus = new ArrayList<>();
        again.addListener(menus::add);
        // Waiting for the menu gives home's startup time to run; the chain then asks for nothing
        // because both refusals are remembered.
        MenuRepository.getInstance().refresh();
        TestApp.await(() -> !menus.isEmpty());
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void c3_upgradeIsCheckedUnlessTheToolSwitchIsOpen() {
        UpdateManager.CHECKS.clear();
        openHome("13800000000");
        // The first check records this login's uid and token in the string the update manager
        // keeps.
        assertEquals("13800000000/token-13800000000/fortysix/1.16.0", UpdateManager.CHECKS.get(0));
        // ToggleManager's switch is static, so the finally block turns it off again for later
        // tests.
        ToggleManager.setToggle("driver_upgrade_tool_switcher", true);
        try {
            openHome("13800000000");
            // With the switch open, the second home adds no check, so the count stays at the first
            // one, and the upgrade tool still reports disabled.
            assertEquals(1, UpdateManager.CHECKS.size());
            assertFalse(UpgradeToolManager.getInstance().isEnabled());
        } finally {
            ToggleManager.setToggle("driver_upgrade_tool_switcher", false);
        }
    }

    @Test
    public void c4_theTestButtonStoresAHomeMessage() {
        MainActivity home = openHome("13800000000");
        int before = HomeMsgManager.getMessages().size();
        home.findViewById(R.id.addMsg).performClick();
        // Clicking clear afterwards does not undo the stored message: the count is still one above
        // where it started.
        home.findViewById(R.id.clearMsg).performClick();
        assertEquals(before + 1, HomeMsgManager.getMessages().size());
    }

    @Test
    public void c5_backMovesHomeToTheBackAndOfflineLetsGo() {
        MainActivity home = openHome("13800000000");
        LocationReporter.getInstance().start();
        CarStatusManager.getInstance().setOnlineState(true);
        home.onBackPressed();
        // idleFor advances the looper clock by 200 ms and runs delayed work that a plain idle
        // would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(home).isTaskMovedToBack());
        // While online, back only moves the task away and location reporting keeps running.
        assertTrue(LocationReporter.getInstance().isReportEnabled());

        CarStatusManager.getInstance().setOnlineState(false);
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Once offline, back stops location reporting.
        assertFalse(LocationReporter.getInstance().isReportEnabled());
    }

    @Test
    public void c5_anEmptyUidOnResumeLogsOutAndCloses() {
        MainActivity home = openHome("13800000000");
        // Clearing the session empties the uid; onResume then logs out and finishes home.
        DriverLoginState.getInstance().clearSession();
        home.onResume();
        assertTrue(home.isFinishing());
    }

    private MainActivity goOnline(Map<String, Object> intercept) {
        MainActivity home = openHome("13800000000");
        // The server's record for this driver is set offline with the given intercept, null
        // meaning none, before the click, so the set-online request meets it.
        DriverServer.start().driver("13800000000").online = false;
        DriverServer.start().driver("13800000000").pendingIntercept = intercept;
        // Local state is offline too, so the button sends a go-online request rather than a
        // go-offline one.
        CarStatusManager.getInstance().setOnlineState(false);
        home.findViewById(R.id.btn_start_off).performClick();
        // Returns once the request has been answered, whether the app went online or was stopped
        // by an intercept.
        TestApp.await(() -> !CarStatusManager.getInstance().isOnlineRequesting());
        return home;
    }

    @Test
    public void c6_goingOnDutyReachesTheServerThePanelAndTheListeners() {
        List<String> heard = new ArrayList<>();
        List<String> broadcast = new ArrayList<>();
        OnlineStateServiceProvider.getInstance().addOnlineStateListener(new OnlineStateServiceProvider.OnlineStateListener() {
            @Override
            public void onOnline(boolean sticky, Bundle extras) {
                heard.add("online");
            }

            @Override
            public void onOffline(boolean sticky, Bundle extras) {
                heard.add("offline");
            }
        });
        // The listener and the receiver are registered before going online so both hear the
        // change.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getAction());
            }
        }, new IntentFilter(CarStatusManager.ACTION_ONLINE));
        MainActivity home = goOnline(null);
        TestApp.await(() -> CarStatusManager.getInstance().isOnline());
        // Gives posted broadcasts and listener calls 100 ms of looper time to arrive after the
        // online flag flips.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(DriverServer.start().driver("13800000000").online);
        assertTrue(broadcast.contains(CarStatusManager.ACTION_ONLINE) && heard.contains("online"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_end_off).getVisibility());
    }

    @Test
    public void c6_theServersInterceptsAreHandledByType() {
        // Type 1 shows hook_info as an alert dialog titled from its title.
        goOnline(Map.of("type", 1, "hook_info", Map.of("title", "Training due",
                "content", "Finish the course first", "button", List.of(Map.of("text", "OK", "is_highlight", true)))));
        assertEquals("Training due", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Type 4 starts an activity whose data is the URL from other_data.interrupt_url.
        goOnline(Map.of("type", 4, "other_data", Map.of("interrupt_url", "http://127.0.0.1/notice")));
        assertEquals("http://127.0.0.1/notice", shadowOf(app).getNextStartedActivity().getDataString());

        SafetyGod.STARTED_CHECKS.clear();
        // Type 5 starts one face check that carries the session from other_data.
        goOnline(Map.of("type", 5, "other_data", Map.of("face_session", "s-1")));
        assertEquals(List.of("80000:s-1"), SafetyGod.STARTED_CHECKS);

        // Type 9 toasts the message, and the driver stays offline.
        goOnline(Map.of("type", 9, "message", "Your car is not approved"));
        assertEquals("Your car is not approved", ShadowToast.getTextOfLatestToast());
        assertFalse(CarStatusManager.getInstance().isOnline());

        MainActivity home = goOnline(null);
        // This intercept is set after going online, so only the go-offline request meets it: the
        // dialog shows and the driver stays online.
        DriverServer.start().driver("13800000000").pendingIntercept = Map.of("type", 1,
                "hook_info", Map.of("title", "Finish your trip first", "content", "A passenger is waiting"));
        home.findViewById(R.id.btn_end_off).performClick();
        TestApp.await(() -> !CarStatusManager.getInstance().isOfflineRequesting());
        assertEquals("Finish your trip first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(CarStatusManager.getInstance().isOnline());
    }

    @Test
    public void c6_withoutNetworkTheStartShowsAnError() {
        MainActivity home = openHome("13800000000");
        // Removing the active network makes the start click fail right away with the network error
        // toast, checked without waiting for any server answer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.btn_start_off).performClick();
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertFalse(CarStatusManager.getInstance().isOnline());
    }

    /** Half a second for requests in flight to reach the server and their answers the app. */
    private static void letAnswersArrive() throws InterruptedException {
        // Each round advances the main looper by 20 ms and sleeps 20 ms for the server thread; 25
        // rounds make half a second of each.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void c7_goingOffDutyBringsTheStartButtonBackWithOneRequestAndEmptiesTheOrderCache() throws InterruptedException {
        MainActivity home = goOnline(null);
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o-c7";
        OrderCache.getInstance().setCurrentOrder(order);
        // Lets the go-online traffic settle first, so the baseline counts include it.
        letAnswersArrive();
        Map<String, Integer> requests = DriverServer.start().requests;
        int setRequests = requests.get("setOnlineStatus");
        // getOnlineStatus may not have been called yet, so a missing count reads as zero.
        int stateRequests = requests.getOrDefault("getOnlineStatus", 0);
        List<Integer> states = new ArrayList<>();
        // The user-state receiver is registered only now, so it hears just the off-duty change.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra(StatusBroadcaster.EXTRA_USER_STATE, -1));
            }
        }, new IntentFilter(app.getPackageName() + ".action.DRIVER_USER_STATE_CHANGED"));
        home.findViewById(R.id.btn_end_off).performClick();
        TestApp.await(() -> !CarStatusManager.getInstance().isOfflineRequesting());
        letAnswersArrive();
        // Going off duty sends exactly one setOnlineStatus request and no getOnlineStatus request.
        assertEquals(setRequests + 1, (int) requests.get("setOnlineStatus"));
        assertEquals(stateRequests, (int) requests.getOrDefault("getOnlineStatus", 0));
        assertNull(OrderCache.getInstance().getOrder("o-c7"));
        assertFalse(CarStatusManager.getInstance().isOnline());
        assertFalse(DriverServer.start().driver("13800000000").online);
        assertEquals(app.getString(R.string.driver_sdk_stop_order), ShadowToast.getTextOfLatestToast());
        // Exactly one user-state broadcast is expected, carrying state 0.
        assertEquals(List.of(0), states);
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_start_off).getVisibility());
    }

    @Test
    public void c8_theServersOnlineStateShowsWhenHomeOpens() {
        // The server reports online before home opens; the finally block resets it because server
        // state outlives this test.
        DriverServer.start().driver("13800000000").online = true;
        try {
            MainActivity home = openHome("13800000000");
            TestApp.await(() -> CarStatusManager.getInstance().isOnline());
            assertEquals(View.VISIBLE, home.findViewById(R.id.btn_end_off).getVisibility());
        } finally {
            DriverServer.start().driver("13800000000").online = false;
        }
    }

    @Test
    public void c9_theSafetyDialogBroadcastIsSpokenOnHome() {
        MainActivity home = openHome("13800000000");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_show_order_safety_dialog")
                .putExtra("params_tts", "Please fasten your seat belt"));
        shadowOf(Looper.getMainLooper()).idle();
        // The platform's speech engine reports it is ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Please fasten your seat belt",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // Once the text has been spoken, no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without a network and without a text, the same broadcast opens a dialog instead.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_show_order_safety_dialog"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void c11_homePlacesTheMenusServiceLabels() {
        MainActivity home = openHome("13800000000");
        List<Object> menus = new ArrayList<>();
        home.addListener(menus::add);
        MenuRepository.getInstance().refresh();
        TestApp.await(() -> !menus.isEmpty());
        // An extra idle after the menu arrives lets home build its label views.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup labels = home.findViewById(R.id.home_service_labels);
        // The menu yields two service labels, and the first is titled "Finished orders".
        assertEquals(2, labels.getChildCount());
        assertEquals("Finished orders", ((android.widget.TextView) labels.getChildAt(0)
                .findViewById(R.id.announce_main_info_title)).getText().toString());
        // The message card opens the message box activity.
        home.findViewById(R.id.home_msg_card).performClick();
        assertEquals(com.peltelin.driver.msg.msgbox.MsgBoxActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
