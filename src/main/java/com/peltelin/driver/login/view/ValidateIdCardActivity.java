/*
 * Collects an ID number from the driver and submits it for verification with the driver id, token
 * and phone that launch stored as extras. The pass or fail outcome goes out as a local broadcast
 * on ACTION_ID_CARD_CHECK_RESULT. Callers register a receiver with registerResultReceiver, start
 * the screen with launch, read the outcome with isLoginResult and unregister afterwards. Both the
 * system back key and the back icon broadcast false. The next button hands the input to
 * LoginManager.verifyIdCard along with a CheckCallback built from this activity.
 */
package com.peltelin.driver.login.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.StringFormatUtils;

public class ValidateIdCardActivity extends RawActivity implements View.OnClickListener {
    public static final String ACTION_ID_CARD_CHECK_RESULT = "action_deliver_id_card_check_result";
    public static final String EXTRA_DRIVER_ID = "driver_id";
    public static final String EXTRA_IS_FOR_LOGIN = "is_for_login";
    public static final String EXTRA_LOGIN_RESULT_FLAG = "login_result_flag";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_TOKEN = "token";
    private static final int ID_CARD_MAX_LENGTH = 24;
    private static final int ID_CARD_MIN_LENGTH = 20;
    EditText idNumberInput;
    View nextButton;

    public static void launch(Context context, String driverId, String token, String phone, boolean isForLogin) {
        Intent intent = new Intent(context, ValidateIdCardActivity.class);
        intent.putExtra(EXTRA_DRIVER_ID, driverId);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_IS_FOR_LOGIN, isForLogin);
        // The extras are attached before this fallback, so a null context still launches with full
        // data. The application context is not an Activity, so the check below adds the new-task
        // flag.
        if (context == null) {
            context = DriverApplication.getInstance();
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void registerResultReceiver(BroadcastReceiver receiver) {
        // The receiver is registered on the application-wide LocalBroadcastManager, so it outlives
        // any single Activity until unregisterResultReceiver is called with the same instance.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).registerReceiver(receiver, new IntentFilter(ACTION_ID_CARD_CHECK_RESULT));
    }

    public static void unregisterResultReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).unregisterReceiver(receiver);
    }

    /**
     * A missing flag reads as false, so an intent without the extra counts as a failed check.
     */
    public static boolean isLoginResult(Intent intent) {
        return intent.getBooleanExtra(EXTRA_LOGIN_RESULT_FLAG, false);
    }

    /**
     * Not private, so other classes in this package can broadcast the outcome through it.
     */
    final void sendCheckResult(boolean result) {
        Intent intent = new Intent(ACTION_ID_CARD_CHECK_RESULT);
        intent.putExtra(EXTRA_LOGIN_RESULT_FLAG, result);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showTitleBar = false;
        this.titleBarConfig = new BaseRawActivity.TitleBarConfig.Builder().setImmersive(true).setLightStatusBar(true).setShowDivider(false).build();
        setContentView(com.peltelin.driver.R.layout.activity_validate_id_card);
        findViewById(com.peltelin.driver.R.id.iv_back).setOnClickListener(this);
        this.idNumberInput = findViewById(com.peltelin.driver.R.id.et_id_num);
        this.nextButton = findViewById(com.peltelin.driver.R.id.tv_next);
        this.nextButton.setOnClickListener(this);
        this.idNumberInput.addTextChangedListener(new IdNumberTextWatcher(this));
        // Selected is true when the field is empty; IdNumberTextWatcher receives this activity and
        // can change the state as the text changes.
        this.nextButton.setSelected(StringUtils.isEmpty(this.idNumberInput.getText().toString()));
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the broadcast still goes out because it uses the
        // application context, not this activity.
        super.onBackPressed();
        sendCheckResult(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.peltelin.driver.R.id.iv_back:
                sendCheckResult(false);
                finish();
                return;
            case com.peltelin.driver.R.id.tv_next:
                String idNum = this.idNumberInput.getText().toString();
                // Empty input is ignored without any message.
                if (!StringUtils.isEmpty(idNum)) {
                    // Lower-cased before normalizing, so "AB12" and "ab12" produce the same value.
                    idNum = StringFormatUtils.normalize(idNum.toLowerCase());
                    String driverId = getIntent().getStringExtra(EXTRA_DRIVER_ID);
                    String token = getIntent().getStringExtra(EXTRA_TOKEN);
                    String phone = getIntent().getStringExtra(EXTRA_PHONE);
                    // launch always sets this extra, so the true default applies only when the
                    // activity is started some other way.
                    boolean isForLogin = getIntent().getBooleanExtra(EXTRA_IS_FOR_LOGIN, true);
                    // Without a token the click does nothing and no loading dialog is shown.
                    if (!StringUtils.isEmpty(token)) {
                        DialogServiceLocator.getDialogService().showLoading();
                        LoginManager.getInstance().verifyIdCard(driverId, token, idNum, phone, isForLogin, new CheckCallback(this, isForLogin));
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
