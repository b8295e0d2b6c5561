/*
 * Base activity for the driver app. It adds app-wide exit and cleanup helpers, a permission-result
 * handler, automatic re-login from stored credentials, and soft-keyboard dismissal.
 * exitApplication runs the shutdown chain: audio mount, exit request, disconnects, then
 * releaseResources. It ends by killing its own process, so each step must finish before that last
 * call. A touch outside a focused EditText hides the keyboard before normal dispatch, and a
 * restart refreshes the order controller.
 */
package com.peltelin.driver.gsui.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.Drivers;
import com.didi.sdk.business.api.channel.ChannelManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.R;
import com.peltelin.driver.cleanup.ResourceCleaner;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.config.ConfigPrefs;
import com.peltelin.driver.login.LoginManager;
import com.peltelin.driver.orderflow.OrderController;
import com.peltelin.driver.sdk.location.LocationReporter;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.upload.UploadDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Activity扩展类
 */
public abstract class RawActivity extends BaseRawActivity {
    /**
     * The request code checked in onRequestPermissionsResult; results for any other code go only
     * to the superclass.
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Maps each listed permission to the string resource that describes it; a permission not
     * listed has no description.
     */
    private static final Map<String, Integer> PERMISSION_MESSAGES;

    static {
        Map<String, Integer> messages = new HashMap<>();
        messages.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                R.string.driver_sdk_permission_description_writestore);
        messages.put(Manifest.permission.ACCESS_FINE_LOCATION,
                R.string.driver_sdk_permission_description_location);
        // Background location is a separate permission only from Android 10 (API 29), so its
        // description is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            messages.put(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    R.string.driver_sdk_permission_description_background_location);
        }
        PERMISSION_MESSAGES = Collections.unmodifiableMap(messages);
    }

    public static void exitApplication() {
        // 退出应用：释放各模块后结束进程
        MsgAudioPlayer.getInstance().mount();
        Drivers.driverApi().requestExitApp();
        disconnect();
        ChannelManager.getInstance().stop();

        releaseResources();

        // Kills the current process as the final step, so the releases above must already be done.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Finishes every screen still open. */
    public static void exitAllActivities() {
        for (Activity activity : ActivityStack.getInstance().getActivities()) {
            activity.finish();
        }
    }

    public static void releaseResources() {
        // Runs outside the try block, so an exception here reaches the caller and none of the
        // later releases run.
        LocationReporter.getInstance().stop();
        Application context = ActivityContextProvider.getApplication();
        // One exception ends the whole block. If disconnect throws, ResourceCleaner.release and
        // UploadDispatcher.onAppExit are skipped and the error is only printed.
        try {
            ChannelManager.getInstance().disconnect();
            ResourceCleaner.release();

            UploadDispatcher.onAppExit(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isConfigEnabled() {
        return AppConfig.getInstance().isEnabled();
    }

    /**
     * 运行时权限申请结果回调，收集被拒绝权限的说明
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull  String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> permissionDenied = new ArrayList<>();
        if (requestCode == PERMISSION_REQUEST_CODE) {
            try {
                // Walks permissions and grantResults by the same index and logs each name with its
                // result.
                for (int i = 0, count = grantResults.length; i < count; i++) {
                    AppLogger.getInstance().logInfo(
                            getClass().getSimpleName() + "_onRequestPermissionsResult:" + permissions[i]
                                    + "=" + grantResults[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // For an unmapped permission, get returns null and unboxing it for
                        // getString throws. The catch below prints this, and the rest of the loop
                        // is skipped.
                        permissionDenied
                                .add(getString(PERMISSION_MESSAGES.get(permissions[i])));
                    }
                }
                if (permissionDenied.isEmpty()) {
                    return;
                }
                // Joins the descriptions with a newline between each pair and none after the last,
                // so two denials give "A\nB".
                StringBuilder permissionDeniedMessage = new StringBuilder();
                Iterator<String> iterator = permissionDenied.iterator();
                while (iterator.hasNext()) {
                    String description = iterator.next();
                    permissionDeniedMessage.append(description);
                    if (iterator.hasNext()) {
                        permissionDeniedMessage.append("\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void autoLogin() {
        // A missing key yields 0, which still passes the -1 check; only a stored -1 blocks login.
        int bussinessId = ConfigPrefs.getInstance().getInt("driver_business_id", 0);
        String mobile = DriverLoginState.getInstance().getMobile();
        String ticket = DriverLoginState.getInstance().getTicket();
        String token = DriverLoginState.getInstance().getToken();

        // All three credentials must be non-empty; for example, a stored token with an empty
        // ticket skips login.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(token)
                && bussinessId != -1) {
            LoginManager.login(token, mobile, ticket, bussinessId);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // Only ACTION_DOWN is checked, so the keyboard hides at most once per gesture, and the
            // event is passed on in every case.
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * @return 当前焦点是否为编辑框且触摸点不在该编辑框内
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Any focus that is not an EditText, including null, returns false, so dispatchTouchEvent
        // never reads a window token from a null view.
        if ((v instanceof EditText)) {
            int[] location = {0, 0};
            // Gets the window coordinates of the field's top-left corner, which the touch position
            // is compared against.
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // Uses strict bounds. A field at left 100, top 200, 300 wide and 50 high spans x
            // 100–400 and y 200–250. A touch at (50, 220) or exactly at x 100 counts as outside
            // and hides the keyboard, while (150, 220) does not.
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view not attached to a window has no token, and then nothing is hidden.
        if (token != null) {  // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes order state each time a stopped activity comes back.
        OrderController.refresh();
    }
}
