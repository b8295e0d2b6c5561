/*
 * Entry activity that decides where an app launch goes. onCreate goes fullscreen, sets the layout,
 * runs deep-link handling and registers a city-init listener. It then checks the driver's state in
 * order: GPS off, a login redirect, an already-running app with a logged-in driver, and finally a
 * cold start. GPS off shows a dialog whose buttons both exit the app. A login redirect is handed
 * to LoginManager. A running app has the push intent processed. A cold start either clears an
 * invalid session or opens SplashActivity and schedules a delayed task. Unless it returned early,
 * onCreate starts location reporting and finishes.
 */
package com.peltelin.driver.gsui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.annotation.OrderFilterConfig;
import com.peltelin.driver.broadorder.annotation.OrderFilteringPolicy;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.sdk.location.LocationReporter;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.util.DeepLinkHandler;
import com.peltelin.driver.sdk.util.DeviceUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.splash.SplashActivity;
import com.peltelin.driver.util.HandlerUtil;

@OrderFilterConfig(policy = OrderFilteringPolicy.DISCARD)
public class StartActivity extends RawActivity {
    /**
     * Delay passed to HandlerUtil.postDelayed by goToSplashDelayed: 5000 ms, so the task runs five
     * seconds after SplashActivity is started.
     */
    private static final int SPLASH_DELAY_MS = 5000;
    private static final int NO_GPS_REQUEST_CODE = 0x30;
    private boolean startHandled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppLogger.getInstance().debug("-------------StartActivity onCreate---------------");
        startHandled = false;

        setContentView(R.layout.activity_start);
        // 处理跳转逻辑
        handleDeepLink();
        // Registered before the GPS check, so the listener is in place even when onCreate returns
        // early.
        CityIdRegistry.getInstance().addInitListener(new SdkInitListener(this));
        // Without GPS the activity is not finished; it stays open behind the dialog until a button
        // exits the application.
        if (!DeviceUtil.isGpsEnabled(this)) {
            showNoGpsDialog();
            return;
        }

        // Only a logged-out driver has the launch intent passed to LoginManager for login
        // handling.
        if (!DriverLoginState.getInstance().isLoggedIn()) {
            LoginManager.getInstance().handleLoginIntent(getIntent());
        }

        // A non-empty payload makes this launch a login redirect; LoginManager takes over and
        // onCreate returns without starting location reporting or finishing.
        String loginPayload = LoginManager.getInstance().extractPayload(getIntent());
        if (!StringUtils.isEmpty(loginPayload)) {
            // When a driver is already logged in, the stored login result is set to null before
            // the redirect is processed.
            if (DriverLoginState.getInstance().isLoggedIn()) {
                DriverLoginState.getInstance().setLoginResult(null);
            }
            LoginManager.getInstance().handleLoginRedirect(getIntent(), this);
            return;
        }

        // A non-null current activity means a screen is already open; with a logged-in driver the
        // push intent is processed and this activity closes at once.
        BaseRawActivity activity = RawActivity.getCurrentActivity();
        if (activity != null) {
            try {
                if (DriverLoginState.getInstance().isLoggedIn()) {
                    handleThirdPushIntent(null);
                    this.finish();
                    return;
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Logged out: the session is cleared only when no activity is open and LoginManager
        // reports the stored login invalid. Logged in: the splash starts now and the delayed task
        // is scheduled.
        if (!DriverLoginState.getInstance().isLoggedIn()) {
            if (activity == null && !LoginManager.getInstance().isLoginValid(ActivityContextProvider.getInstance())) {
                DriverLoginState.getInstance().clearSession();
            }
        } else {
            startActivity(new Intent(this, SplashActivity.class));
            goToSplashDelayed();
        }

        // Every path that did not return earlier ends here, starting location reporting and
        // closing this launcher activity.
        LocationReporter.getInstance().start();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.getInstance().debug("-------------StartActivity onResume---------------");
    }

    private void showNoGpsDialog() {
        DialogServiceProvider.DialogInfo dialogInfo = new DialogServiceProvider.DialogInfo.DialogInfoBuilder()
                .setMessage(getString(R.string.tip_no_gps))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.DialogButtonInfoBuilder().setType(2).setText(getString(R.string.cancel)).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.DialogButtonInfoBuilder().setType(1).setHighlighted(true).setText(getString(R.string.confirm)).build())
                .build();
        DialogServiceLocator.getDialogService().show(this, dialogInfo, StartActivity::onDialogResult);
    }

    /**
     * The index, button and list data are ignored, so both cancel (type 2) and confirm (type 1)
     * exit the application.
     */
    private static void onDialogResult(int index, int button, String listData) {
        RawActivity.exitApplication();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance gets the same push handling as the launch
        // intent.
        handleThirdPushIntent(intent);
    }

    private void goToSplashDelayed() {
        // The task holds this activity and runs after SPLASH_DELAY_MS, while onCreate finishes the
        // activity right after scheduling it.
        HandlerUtil.postDelayed(new DelayedSplashTask(this), SPLASH_DELAY_MS);
    }

    /**
     * A null argument falls back to the launch intent. The intent, then its extras, then a
     * non-empty "payload" string are checked, and a warning is logged under "doThirdPush" for the
     * first level that is missing.
     */
    final void handleThirdPushIntent(Intent newIntent) {
        Intent intent = (newIntent == null) ? getIntent() : newIntent;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String payload = bundle.getString("payload");
                if (StringUtils.isEmpty(payload)) {
                    AppLogger.getInstance().warn("doThirdPush", "data： is null");
                }
            } else {
                AppLogger.getInstance().warn("doThirdPush", "bundle： is null");
            }
        } else {
            AppLogger.getInstance().warn("doThirdPush", "intent： is null");
        }
    }

    private void handleDeepLink() {
        // On a cold start the launch intent always goes to the deep-link handler after a reset.
        // When an activity is already open, only an intent carrying a data URI is handled, so a
        // plain relaunch leaves the handler's state as it was.
        if (RawActivity.getCurrentActivity() == null) {
            DeepLinkHandler.getInstance().reset();
            DeepLinkHandler.getInstance().handle(getIntent());
        } else {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                DeepLinkHandler.getInstance().reset();
                DeepLinkHandler.getInstance().handle(getIntent());
            }
        }
    }
}
