/*
 * Settings screen that routes every row to one shared onClick and shows optional rows only when
 * their config URL or switch allows. onStart syncs the floating-window switch on every start
 * without reporting it. A user toggle goes through setSwitchState, which either hands enabling to
 * a SwitchStateCallback or disables at once and reports through reportSwitchState. Logout goes
 * through a confirmation dialog handled by LogoutDialogListener; performLogout clears local state,
 * stops push and finishes. launch and launchFromCurrent build the starting intent carrying the
 * account-info URL.
 */
package com.peltelin.driver.gsui.more.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.FeatureSwitchManager;
import com.didi.sdk.business.api.FloatWindowManager;
import com.didi.sdk.business.api.StatisticsManager;
import com.didi.sdk.business.api.WebNavigator;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.StrUtils;
import com.didichuxing.upgrade.core.UpgradeChecker;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.config.ConfigPrefs;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.orderflow.OrderController;
import com.peltelin.driver.push.PushManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.AbSwitchHelper;
import com.peltelin.driver.util.upgrade.DriverUpgradeManager;

import java.util.HashMap;

@SuppressLint({ "GoogleAppIndexingApiWarning" })
public class SettingsActivity extends RawActivity implements View.OnClickListener
{
    // Key read in onCreate; launch puts the account-info page URL from the config here.
    public static final String DRIVER_INFO_URL_EXTRA = "driver_info_url";
    // Null when the starting intent lacks the extra. It is read after initViews, which works
    // because it is only used on click.
    private String driverInfoUrl;
    // Set in initViews; the personal-data row is shown and clickable only when this is non-empty.
    private String personalDataUrl;
    // Its selected state is what reportSwitchState sends as result: 1 when selected, 0 otherwise.
    ImageView switchButton;
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.titleOptions = new BaseRawActivity.TitleOptions.Builder().setTitleVisible(true).setBackVisible(true).setDivider(false).build();
        this.setContentView(R.layout.settings_layout);
        this.initViews();
        this.driverInfoUrl = this.getIntent().getStringExtra(DRIVER_INFO_URL_EXTRA);
        // Tracked once per onCreate, unlike trackPageShow in onStart, which runs on every start.
        StatisticsManager.getInstance().trackEvent("hh_setting_pg_sw");
    }
    
    private void initViews() {
        final TextView textView = this.findViewById(R.id.current_version);
        // The null check lets a layout without current_version still load.
        if (textView != null) {
            textView.setText(DriverApplication.getInstance().getVersionName());
        }
        this.titleBar.setTitleHasBack(this.getString(R.string.settings_title), new SettingsBackClickListener(this));
        (this.switchButton = this.findViewById(R.id.window_switch_button)).setOnClickListener(this);
        this.findViewById(R.id.app_update_layout).setOnClickListener(this);
        this.findViewById(R.id.about_layout).setOnClickListener(this);
        // Long-pressing About opens the hot-patch debug page only in debug builds or when the
        // driver_entrance_activity switch is open.
        if (ActivityContextProvider.isDebugBuild() || FeatureSwitchManager.getInstance().getSwitch("driver_entrance_activity").isOpen()) {
            this.findViewById(R.id.about_layout).setOnLongClickListener(this::openOneHotPatchDebug);
        }
        this.findViewById(R.id.logout_button).setOnClickListener(this);
        this.findViewById(R.id.driver_settings_account_info).setOnClickListener(this);
        // The row and its divider always share one visibility.
        if (AbSwitchHelper.INSTANCE.isSwitchOn("driver_change_phone_switch")) {
            this.findViewById(R.id.change_phone_layout).setVisibility(View.VISIBLE);
            this.findViewById(R.id.change_phone_divider).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.change_phone_layout).setVisibility(View.GONE);
            this.findViewById(R.id.change_phone_divider).setVisibility(View.GONE);
        }
        // A GONE row receives no clicks, so this listener acts only when the switch showed the
        // row.
        this.findViewById(R.id.change_phone_layout).setOnClickListener(this);
        this.findViewById(R.id.passwd_info_layout).setOnClickListener(this);
        // Each cancellation row shows only for a non-empty URL. onClick reads the URL from
        // AppConfig again at click time, not the value checked here.
        if (!StringUtils.isEmpty(AppConfig.getInstance().getAccountCancellationUrl())) {
            this.findViewById(R.id.account_cancellation_divider).setVisibility(View.VISIBLE);
            this.findViewById(R.id.driver_settings_account_cancellation).setVisibility(View.VISIBLE);
        }
        else {
            this.findViewById(R.id.account_cancellation_divider).setVisibility(View.GONE);
            this.findViewById(R.id.driver_settings_account_cancellation).setVisibility(View.GONE);
        }
        this.findViewById(R.id.driver_settings_account_cancellation).setOnClickListener(this);
        if (!StringUtils.isEmpty(AppConfig.getInstance().getPaymentAccountCancellationUrl())) {
            this.findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.VISIBLE);
            this.findViewById(R.id.driver_settings_payment_account_cancellation).setVisibility(View.VISIBLE);
        }
        else {
            this.findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.GONE);
            this.findViewById(R.id.driver_settings_payment_account_cancellation).setVisibility(View.GONE);
        }
        this.findViewById(R.id.driver_settings_payment_account_cancellation).setOnClickListener(this);
        this.findViewById(R.id.notification_toggle).setOnClickListener(this);
        this.findViewById(R.id.permission_manage).setOnClickListener(this);
        this.personalDataUrl = AppConfig.getInstance().getPersonalDataUrl();
        // With an empty URL, the row keeps the layout's own visibility and gets no listener.
        if (!StrUtils.isEmpty(this.personalDataUrl)) {
            this.findViewById(R.id.personal_data_manage_layout).setVisibility(View.VISIBLE);
            this.findViewById(R.id.personal_data_manage).setOnClickListener(this);
        }
    }
    
    // setPackage limits resolution to this app's own components. Returning true consumes the long
    // press, so no normal click follows.
    private boolean openOneHotPatchDebug(final View view) {
        final Intent intent = new Intent("com.didi.sdk.onehotpatch.debug");
        intent.setPackage(this.getPackageName());
        this.startActivity(intent);
        return true;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        StatisticsManager.getInstance().trackPageShow(this);
        // Runs on every start, so the switch reflects changes made while away. userAsked is false,
        // so nothing is reported.
        this.setSwitchState(FloatWindowManager.getInstance().isEnabled(), false);
    }
    
    @Override
    public void onClick(final View view) {
        // Logout and the window switch return early and skip the generic click tracking at the
        // end.
        final int id = view.getId();
        if (id == R.id.logout_button) {
            this.showLogoutDialog();
            return;
        }
        if (id == R.id.window_switch_button) {
            this.setSwitchState(!FloatWindowManager.getInstance().isEnabled(), true);
            return;
        }
        if (id == R.id.driver_settings_account_info) {
            // Uses the URL taken from the starting intent in onCreate.
            WebNavigator.getInstance().openUrl(this, this.driverInfoUrl);
        } else if(id == R.id.change_phone_layout) {
            DriverLoginState.getInstance().startChangePhone();
        } else if(id == R.id.passwd_info_layout) {
            DriverLoginState.getInstance().changePassword(ActivityContextProvider.getContext());
        } else if(id == R.id.driver_settings_account_cancellation) {
            WebNavigator.getInstance().openUrl(this, AppConfig.getInstance().getAccountCancellationUrl());
        } else if(id == R.id.driver_settings_payment_account_cancellation) {
            WebNavigator.getInstance().openUrl(this, AppConfig.getInstance().getPaymentAccountCancellationUrl());
        } else if(id == R.id.app_update_layout) {
            // The AB switch decides which upgrade flow runs and is read again on each click.
            if (AbSwitchHelper.INSTANCE.isSwitchOn("driver_upgrade_tool_switcher")) {
                DriverUpgradeManager.getInstance().startUpgrade(true);
            } else {
                UpgradeChecker.getInstance().checkUpgrade(this, true);
            }
        } else if(id == R.id.about_layout) {
            this.startActivity(new Intent(this, AboutActivity.class));
        } else if(id == R.id.notification_toggle) {
            NotificationSettingsActivity.actionStart(this);
        } else if(id == R.id.permission_manage) {
            PermissionManageActivity.actionStart(this);
        } else if(id == R.id.personal_data_manage) {
            WebNavigator.getInstance().openUrl(this, this.personalDataUrl);
        }
        // A click that reaches here is tracked only when the clicked view is a TextView, with its
        // visible text as item. Layout rows are not tracked.
        if (view instanceof TextView) {
            final TextView textView = (TextView)view;
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("item", textView.getText().toString());
            StatisticsManager.getInstance().trackEventWithParams("hh_setting_settingitem_ck", hashMap);
        }
    }
    
    // enabled is the target state and userAsked says the user asked for it. Enabling is handed to a
    // callback that receives userAsked. Disabling takes effect at once and is reported only if the
    // user asked.
    private void setSwitchState(final boolean enabled, final boolean userAsked) {
        if (enabled) {
            FloatWindowManager.getInstance().enable(new SwitchStateCallback(this, userAsked));
        }
        else {
            // Deselecting before reporting means a user-asked disable reports result 0.
            this.switchButton.setSelected(false);
            FloatWindowManager.getInstance().disable();
            if (userAsked) {
                this.reportSwitchState();
            }
        }
    }
    
    // Package-visible so classes in this package can report. It sends nothing if window_switch_tv
    // is missing or not a TextView.
    final void reportSwitchState() {
        final View switchLabel = this.findViewById(R.id.window_switch_tv);
        if (switchLabel instanceof TextView) {
            final TextView textView = (TextView)switchLabel;
            final HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("item", textView.getText().toString());
            hashMap.put("result", ((this.switchButton.isSelected() ? 1 : 0)));
            StatisticsManager.getInstance().trackEventWithParams("hh_setting_settingitem_ck", hashMap);
        }
    }
    
    private void showLogoutDialog() {
        // The cancel button uses style 2 and the highlighted confirm button style 1. The choice is
        // handled by LogoutDialogListener.
        DialogServiceLocator.getInstance().showDialog(this, new DialogServiceProvider.DialogInfo.DialogInfoBuilder().setMessage(this.getString(R.string.logout_tip)).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.DialogButtonInfoBuilder().setStyle(2).setText(this.getString(R.string.cancel)).build()).addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.DialogButtonInfoBuilder().setStyle(1).setHighlight(true).setText(this.getString(R.string.confirm)).build()).build(), new LogoutDialogListener(this));
    }
    
    final void performLogout() {
        // Local config and order state are cleared and push is stopped before the login state logs
        // out; the screen closes last.
        AppLogger.getInstance().info("settingsActivity mannual :: stopPush ");
        ConfigPrefs.getInstance().clear();
        OrderController.clearState();
        PushManager.stopPush();
        DriverLoginState.getInstance().logout(null);
        this.finish();
    }
    
    public static void launchFromCurrent() {
        // A null current activity is handled in launch by the activity-stack fallback.
        launch(BaseRawActivity.getCurrentActivity());
    }
    
    public static void launch(Context topActivity) {
        if (topActivity == null) {
            topActivity = ActivityStack.getInstance().getTopActivity();
        }
        final Intent intent = new Intent(topActivity, SettingsActivity.class);
        // The account-info URL is read from config at launch time and reaches onCreate under
        // DRIVER_INFO_URL_EXTRA.
        intent.putExtra(DRIVER_INFO_URL_EXTRA, AppConfig.getInstance().getDriverInfoUrl());
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; setFlags replaces any
        // other flags on the intent.
        if (!(topActivity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        topActivity.startActivity(intent);
    }
}
