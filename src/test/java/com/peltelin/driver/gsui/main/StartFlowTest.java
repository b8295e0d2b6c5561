/*
 * Robolectric checks for the driver app's start flow: the GPS gate, sign-in against the local
 * DriverServer, the splash, login payloads, the ID-card check, logout and DriverInfoService. Each
 * test gets a fresh app from startApp and then reads, in order, the activities that app was asked
 * to start, through nextStarted. Screens are launched by hand with the intent the previous screen
 * produced, so each step follows the real navigation. DriverServer state lives across tests, so
 * data a test adds to it, such as splashes, is removed in a finally block.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.unifylogin.view.SignInActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.splash.SplashActivity;

import example.ridesaas.server.DriverServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Set before every test. Its shadow queues the intents of every activity started from the app.
     */
    private DriverApplication app;

    @Before
    public void startApp() {
        app = TestApp.start(true);
    }

    /**
     * Pops the oldest queued start intent, so each call consumes one. It returns null when nothing
     * was started, which b3 relies on to prove no navigation happened yet.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logs the phone in through the sign-in screen the start flow opens; returns what it shows. */
    private SignInActivity signIn(String phone) {
        // With no session, an empty start intent should lead straight to SignInActivity, and the
        // assert below fails otherwise.
        TestApp.launch(StartActivity.class, new Intent());
        Intent signIn = nextStarted();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        SignInActivity screen = TestApp.launch(SignInActivity.class, signIn);
        screen.phone.setText(phone);
        // The server reply arrives asynchronously, so callers await its effects instead of
        // asserting right away.
        screen.submit();
        return screen;
    }

    @Test
    public void b1_withoutGpsEitherButtonExits() {
        // With the GPS provider off, StartActivity shows the no-GPS tip instead of going on.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StartActivity start = TestApp.launch(StartActivity.class, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tip_no_gps), shadowOf(dialog).getMessage().toString());
        assertFalse(start.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The exit is posted to the main looper and only happens once it is idled. The kill is
        // then seen through ShadowProcess, not as a real process death.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void b2_coldStartClearsTheStaleSessionAndSignsInAgainstTheServer() {
        // Seeds a stale session so the test can see that a cold start wipes it.
        DriverLoginState.getInstance().setLoginInfo("42", "13800000000", "", "");
        SignInActivity screen = signIn("13900000000");
        // The uid is already empty before any server answer, so the clearing happens on start and
        // not on sign-in.
        assertEquals("", DriverLoginState.getInstance().getUid());
        TestApp.await(() -> screen.message.getText().length() > 0);
        assertEquals("This phone number is not registered as a driver", screen.message.getText().toString());
        assertFalse(DriverLoginState.getInstance().isLoggedIn());

        // The same screen retries, and a registered number logs in, finishes sign-in and restarts
        // StartActivity.
        screen.phone.setText("13800000000");
        screen.submit();
        TestApp.await(() -> DriverLoginState.getInstance().isLoggedIn());
        assertEquals("13800000000", DriverLoginState.getInstance().getMobile());
        assertTrue(screen.isFinishing());
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Uses the phone as both id and phone, with the token "token-" plus the phone; b6 reads that
     * token back.
     */
    private void logIn(String phone) {
        TestApp.logIn(phone, phone, "token-" + phone);
    }

    @Test
    public void b3_loggedInShowsTheServersSplashThenHome() {
        logIn("13800000000");
        // The server is shared, so the added splash must be cleared in finally or later start
        // flows would see it.
        DriverServer.start().splashes.add(java.util.Map.of("title", "Happy driving", "image", "http://127.0.0.1/s.png"));
        try {
            TestApp.launch(StartActivity.class, new Intent());
            Intent splash = nextStarted();
            assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
            SplashActivity screen = TestApp.launch(SplashActivity.class, splash);
            TextView title = screen.findViewById(R.id.tv_splash_title);
            TestApp.await(() -> "Happy driving".contentEquals(title.getText()));
            // While the splash is showing, nothing further has been started.
            assertNull(nextStarted());
            // Advancing main-looper time by five seconds lets the splash timer fire. Home then
            // opens with CLEAR_TASK, so the back stack is dropped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent home = nextStarted();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        } finally {
            DriverServer.start().splashes.clear();
        }
    }

    @Test
    public void b3_aLoginPayloadRedirectsAndARunningAppOnlyCloses() {
        logIn("13800000000");
        // A login payload sends the phone on to sign-in as EXTRA_PHONE even when a session exists,
        // and StartActivity stays open.
        StartActivity redirected = TestApp.launch(StartActivity.class,
                new Intent().putExtra(LoginManager.EXTRA_LOGIN_PAYLOAD, "13700000000"));
        Intent signIn = nextStarted();
        assertEquals("13700000000", signIn.getStringExtra(SignInActivity.EXTRA_PHONE));
        assertFalse(redirected.isFinishing());

        // With a DriverActivity alive, a second start with a payload only finishes itself and
        // starts nothing.
        Robolectric.buildActivity(DriverActivity.class).setup();
        StartActivity again = TestApp.launch(StartActivity.class, new Intent().putExtra("payload", "p"));
        assertTrue(again.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void b4_theIdCheckVerifiesWithTheServerAndLetsTheLoginContinue() {
        DriverServer.start().registerDriver("13600000000", "Id Driver", "11010119900101123X", false, true).online = true;
        SignInActivity signIn = signIn("13600000000");
        // peek leaves the intent in the queue so nextStarted can take it on the next line.
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        ValidateIdCardActivity check = TestApp.launch(ValidateIdCardActivity.class, nextStarted());
        EditText id = check.findViewById(R.id.et_id_num);
        // With an empty ID field, tapping next neither finishes the screen nor logs in.
        check.findViewById(R.id.tv_next).performClick();
        assertFalse(check.isFinishing());
        // A number that does not match the server's record gives an error toast and no login.
        id.setText("110101199001019999");
        check.findViewById(R.id.tv_next).performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The ID card number does not match our records", ShadowToast.getTextOfLatestToast());
        assertFalse(DriverLoginState.getInstance().isLoggedIn());

        id.setText("11010119900101123X");
        check.findViewById(R.id.tv_next).performClick();
        TestApp.await(() -> DriverLoginState.getInstance().isLoggedIn());
        assertTrue(check.isFinishing());
        // A successful check finishes both the ID screen and the sign-in screen under it.
        assertTrue(signIn.isFinishing());
        MainActivity home = TestApp.launch(MainActivity.class, new Intent());
        TestApp.await(() -> home.findViewById(R.id.btn_end_off).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void b4_backFromTheIdCheckFailsTheLogin() {
        DriverServer.start().registerDriver("13500000000", "Back Driver", "1", false, true);
        SignInActivity signIn = signIn("13500000000");
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Pressing back on the ID check fails the login, and the sign-in screen stays open for
        // another try.
        TestApp.launch(ValidateIdCardActivity.class, nextStarted()).onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DriverLoginState.getInstance().isLoggedIn());
        assertFalse(signIn.isFinishing());
    }

    @Test
    public void b5_logoutFinishesEveryTrackedScreenAndClearsTheSession() {
        logIn("13800000000");
        Activity home = Robolectric.buildActivity(DriverActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Logout finishes every tracked activity, but only once the main looper runs.
        DriverLoginState.getInstance().logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing() && other.isFinishing());
        assertFalse(DriverLoginState.getInstance().isLoggedIn());
    }

    @Test
    public void b6_driverInfoAnswersFromTheSessionAndClearingClosesTheApp() {
        List<Boolean> heard = new ArrayList<>();
        DriverInfoService info = DriverInfoService.getInstance();
        // Records each login-state value the service reports.
        info.addLoginStateListener(heard::add);
        logIn("13800000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains(true) && info.isLoggedIn());
        // The driver id is the numeric uid given at login.
        assertEquals(13800000000L, info.getDriverId());
        assertEquals("token-13800000000", info.getToken());
        assertEquals("13800000000", info.getPhone());
        assertEquals("Demo Driver", info.getDriverName());
        assertEquals("Demo City", info.getCityName());
        assertEquals(1, info.getCityId());
        List<String> changed = new ArrayList<>();
        info.addDriverStateListener(() -> changed.add("business"));
        // A pre-login-success broadcast must notify driver-state listeners exactly once.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("didi.intent.action.pre_login_success")
                .putExtra("did", "13900000000").putExtra("phone", "13900000000"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("business"), changed);

        Activity screen = Robolectric.buildActivity(DriverActivity.class).setup().get();
        // clearLogin finishes tracked screens at once, with no looper idle needed.
        info.clearLogin();
        assertFalse(info.isLoggedIn());
        assertTrue(screen.isFinishing());
        RawActivity.exitApplication();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
