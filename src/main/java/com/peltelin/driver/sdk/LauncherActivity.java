package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.WindowManager;

import com.peltelin.driver.privacy.PrivacyManager;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.ui.DialogHelper;
import com.peltelin.driver.ui.PrivacyDialog;

/**
 * Launcher Activity
 * 
 */
public class LauncherActivity extends Activity {
    
    private static final String TAG = "LauncherActivity";
    
    private static final int DEFAULT_FLAG = 1;
    
    /**
     * Package name based action constants
     * Action format: {packageName}.intent.action.MAIN
     */
    private static final String ACTION_MAIN_SUFFIX = ".intent.action.MAIN";
    
    /**
     * Package name based category constants
     * Category format: {packageName}.intent.category.LAUNCHER
     */
    private static final String CATEGORY_LAUNCHER_SUFFIX = ".intent.category.LAUNCHER";
    
    DialogHelper backupDialog;
    PrivacyDialog privacyDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // 首启隐私合规拦截：未同意不调用 initAndLaunch
        if (!PrivacyManager.getInstance().isPrivacyAgreed()) {
            // Without consent, a dialog replaces startup and onCreate returns early; initAndLaunch
            // then runs only in the process started from onPrivacyAccepted.
            privacyDialog = new PrivacyDialog(this);
            privacyDialog.setAgreeListener(new PrivacyAgreeListener(this));
            privacyDialog.setRejectListener(new PrivacyRejectListener(this));
            privacyDialog.show();
            return;
        }
        initAndLaunch();
    }

    /**
     * 用户拒绝授权，退出应用
     */
    public void onPrivacyRejected() {
        // The refusal is stored before the process is ended, so the next launch shows the dialog
        // again.
        PrivacyManager.getInstance().setPrivacyAgreed(false);
        finish();
        // killProcess and System.exit end the process after finish; nothing after them runs.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * 隐私同意后重启应用（isPrivacyAgreed 已为 true，走初始化流程）
     * 同包名、LAUNCHER、NEW_TASK|CLEAR_TASK、activity 显式、携带原 Intent data
     */
    public void relaunchApp(Context context) {
        // The new instance reads isPrivacyAgreed as true in onCreate and goes straight to
        // initAndLaunch.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; it removes the existing task's activities
        // so the relaunch starts in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The incoming data URI, which may be null, is carried into the relaunched activity.
        intent.setData(getIntent().getData());
        context.startActivity(intent);
    }

    /**
     * 用户同意隐私授权，重启应用完成启动
     */
    public void onPrivacyAccepted() {
        // The flag must be saved before the relaunch, because the new instance checks it in
        // onCreate.
        PrivacyManager.getInstance().setPrivacyAgreed(true);
        // The relaunch is started before this process is killed; reversing the order would lose
        // it.
        relaunchApp(this);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
    
    private void initAndLaunch() {
        launchMainActivity();
        com.didi.security.wireless.adapter.SecurityLaunchHook.onLaunched();
    }
    
    /**
     * Returns false for every context and URI.
     */
    public static boolean canHandleUri(Context context, Uri uri) {
        return false;
    }
    
    private void launchMainActivity() {
        String packageName = getPackageName();
        
        // Create intent with package-specific action and category
        Intent intent = new Intent();
        intent.setPackage(packageName);
        // For package "a.b" the action is "a.b.intent.action.MAIN" and the category is
        // "a.b.intent.category.LAUNCHER".
        String actionMain = packageName + ACTION_MAIN_SUFFIX;
        String categoryLauncher = packageName + CATEGORY_LAUNCHER_SUFFIX;
        intent.setAction(actionMain);
        intent.addCategory(categoryLauncher);
        
        // Check if there's an activity that can handle this intent
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
        // When nothing resolves, this activity stays open and only a warning is logged.
        if (resolveInfo != null) {
            // Found activity, create final launch intent
            Intent launchIntent = new Intent();
            launchIntent.setClassName(resolveInfo.activityInfo.applicationInfo.packageName,
                    resolveInfo.activityInfo.name);
            launchIntent.setPackage(packageName);
            // Every extra and the data URI of the incoming intent are handed on to the target activity.
            launchIntent.putExtras(getIntent());
            launchIntent.setData(getIntent().getData());
            startActivity(launchIntent);
            // Finishing after startActivity keeps this activity out of the back stack.
            finish();
        } else {
            // No activity found to handle the intent
            AppLogger.getInstance().warn(TAG, "No activity found to handle " + intent.toString());
        }
    }
    
    /**
     * Back is swallowed, so the user cannot leave this screen with back.
     */
    @Override
    public void onBackPressed() {
        // Override back press to prevent going back to previous activity
    }
}
