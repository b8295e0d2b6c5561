/*
 * Hosts the driver home screen. onCreate sets up the layout and MainView, registers a local
 * receiver for the order-safety broadcast, observes the menu ViewModel with this activity as the
 * observer, and schedules a delayed start task. Each menu response reaches onChanged, which
 * forwards it to the registered HomepageDataListener objects. Until a permission request has been
 * recorded, onChanged also starts a chain: storage, then fine location, then background location,
 * continued from onRequestPermissionsResult. onResume finishes the screen when no uid is stored;
 * otherwise it starts push and refreshes the menu. onDestroy releases the receiver, listeners,
 * delayed task and recording hooks.
 */
package com.peltelin.driver.gsui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.business.api.TrackerService;
import com.didi.sdk.business.api.push.PushConfig;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.tools.utils.UiThreadHandler;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.upgrade.config.UpdateManager;
import com.peltelin.driver.R;
import com.peltelin.driver.broadorder.model.FilterOrder;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.audiorecorder.AudioRecordManager;
import com.peltelin.driver.gsui.audiorecorder.cut.RecordingCutManager;
import com.peltelin.driver.gsui.audiorecorder.module.RecordingSwitch;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.gsui.main.menu.factory.MenuViewModelFactory;
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.gsui.main.menu.viewmodel.MenuViewModel;
import com.peltelin.driver.home.banner.BannerManager;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.msg.HomeMsgManager;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.nmodel.NIndexMenuResponse;
import com.peltelin.driver.orderflow.OrderController;
import com.peltelin.driver.polling.NPollingManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.location.LocationReporter;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.PermissionTipManager;
import com.peltelin.driver.sdk.util.NetworkUtil;
import com.peltelin.driver.sdk.util.PermissionUtil;
import com.peltelin.driver.sdk.util.PreferenceUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.util.TimeUtil;
import com.peltelin.driver.util.ActivityResultDispatcher;
import com.peltelin.driver.util.FeatureToggle;
import com.peltelin.driver.util.HandlerUtil;
import com.peltelin.driver.util.ResumeTaskHelper;
import com.peltelin.driver.util.upgrade.UpgradeToolManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends com.peltelin.driver.gsui.base.RawActivity implements androidx.lifecycle.Observer<NIndexMenuResponse> {

    public static final long delayMillis = 4000;
    /**
     * Delay in milliseconds before BackPressedTask runs after the task is moved to the back while
     * the car is offline.
     */
    private static final long exitDelayMillis = 100;
    /**
     * Points to the most recently created activity and is set near the end of onCreate.
     * getInstance returns null before that point, or once the runtime has cleared the soft
     * reference under memory pressure.
     */
    private static SoftReference<MainActivity> instance;
    public static final String ACTION_LINK_STATE_OFFLINE = "action_link_state_offline";
    /**
     * Receives menu data in notifyDataChange. onDestroy sets it to null, so addListener and
     * notifyDataChange may only be called before onDestroy.
     */
    private ArrayList<com.peltelin.driver.gsui.main.homepage.HomepageDataListener> listeners = new ArrayList<>();
    /**
     * Registered with RecordModuleRegistry at the end of onCreate. In onDestroy it is released
     * first and then unregistered.
     */
    private RecordingSwitch recordingSwitch = new RecordingSwitch(this);

    /**
     * Registered again on every onStart. onDestroy releases BannerManager as a whole rather than
     * removing this listener alone.
     */
    private final BannerManager.BannerListener bannerListener = new MainBannerListener(this);

    @Override
    protected void onStart() {
        super.onStart();
        BannerManager.register(bannerListener);
    }

    public static MainActivity getInstance() {
        if (instance != null) {
            return instance.get();
        }
        return null;
    }

    public void addListener(com.peltelin.driver.gsui.main.homepage.HomepageDataListener listener) {
        listeners.add(listener);
    }

    /**
     * The null check is needed because onDestroy sets the list to null after clearing it.
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Registered in onCreate for action_show_order_safety_dialog and unregistered in onDestroy.
     */
    BroadcastReceiver orderSafetyReceiver = new OrderSafetyReceiver(this);

    /**
     * Kept in a field so that the same Runnable instance can later be removed from
     * UiThreadHandler.
     */
    private Runnable delayedTask = new DelayedStartTask(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the toggle is open, the upgrade tool is disabled and no upgrade check runs.
        // Otherwise checkUpgrade starts a check at once.
        if (!FeatureToggle.INSTANCE.isOpen("driver_upgrade_tool_switcher")) {
            checkUpgrade(this);
        } else {
            UpgradeToolManager.getInstance().setEnabled(false);
        }

        // Records whether the activity is being rebuilt from saved state, such as after a
        // configuration change or process restart.
        PreferenceUtil.getInstance().setRecreated(savedInstanceState != null);

        {
            Map<String, Object> params = new HashMap<>();
            params.put("amount", 3500);
            params.put("distance", 8450);
            TrackerService.getInstance().trackEvent("taxi_click_mall_after_travel", params);
        }

        // The base activity's raw action bar is turned off. The view config then asks for no title
        // bar, a visible status bar and fitting system windows.
        hasRawActionBar = false;

        customViewConf = new BaseRawActivity.ViewConf.Builder()
                .setFitsSystemWindows(true)
                .setShowTitleBar(false)
                .setShowStatusBar(true)
                .build();

        setContentView(R.layout.main_activity_layout);
        MainView mainView = findViewById(R.id.main_view);
        // setFragmentManager immediately binds the cached menu, so MainView has content before the
        // first LiveData update.
        mainView.setFragmentManager(getSupportFragmentManager());
        // Adding MainView.bindData as a listener routes every later menu update from onChanged to
        // the view.
        addListener(mainView::bindData);
        LocalBroadcastManager.getInstance(this).registerReceiver(orderSafetyReceiver,
                new IntentFilter("action_show_order_safety_dialog"));

        DataCollector.getInstance().start();

        findViewById(R.id.tv_r).setVisibility(View.GONE);
        findViewById(R.id.tv_r).setOnClickListener(new TitleRightClickListener(this));

        findViewById(R.id.addMsg).setOnClickListener(view -> addTestMessage(view));
        findViewById(R.id.clearMsg).setOnClickListener(view -> onClearClicked(view));

        MenuViewModel menuViewModel = ViewModelProviders.of(this, MenuViewModelFactory.getInstance())
                .get(MenuViewModel.class);
        // With this activity as LifecycleOwner, LiveData delivers updates only while the activity
        // is started and drops the observer on destroy. onChanged is the callback.
        menuViewModel.getMenuData().observe(this, this);

        autoLogin();
        // Published only after the setup above, so getInstance returns null while that setup runs.
        instance = new SoftReference<>(this);

        OrderController.init();
        CarStatusManager.getInstance().fetchOnlineStatus();

        // The task runs 4000 ms after creation. onResume cancels it when it forces a logout, and
        // onDestroy cancels it too.
        UiThreadHandler.postDelayed(delayedTask, delayMillis);

        AudioRecordManager.getInstance().setup(null);

        // Recording cutting starts only when the remote toggle allows it. RecordingCutManager.stop
        // still runs in every onDestroy.
        if (Apollo.getToggle("DiDriver_RecordingCutImmediately_Toggle").allow()){
            RecordingCutManager.start();
        }

        RecordModuleRegistry.getInstance().register(recordingSwitch);
    }

    private static void onClearClicked(View view) {

    }

    //插入一条随机的测试消息
    private static void addTestMessage(View view) {
        HomeMsg message = new HomeMsg();
        // Uses two separate Random draws. i (0–999) supplies the id, the subtype and the text
        // suffixes, and showType is 0 or 1.
        int i = new Random().nextInt(1000);
        int showType = new Random().nextInt(2);
        message.mMsgId = String.valueOf(i);
        message.mMsgType = 1;
        message.mMsgSubType = i;
        message.mTitle = "测试 mTitle" + i;
        message.mSubTitle = "测试 mSubTitle" + i;
        message.mText = "测试 mText" + i;
        message.mSubText = "测试 mSubText" + i;
        // The message expires 10,000 seconds, about 2.8 hours, after creation. Like the push time,
        // this is stored as int seconds.
        message.mExpireTime = (int) (TimeUtil.getCurrentTimeSeconds() + 10_000L);
        message.mShowType = showType;
        message.mPushTimeInSeconds = (int) TimeUtil.getCurrentTimeSeconds();
        message.mPortalType = 2;
        HomeMsg.Tag tag = new HomeMsg.Tag();
        tag.mText = "测试tag " + i;
        tag.mColor = "#000000";
        message.mTag = tag;
        // Half of the messages get a left picture. Half of the rest get an action button, so about
        // a quarter get neither.
        if (new Random().nextBoolean()) {
            message.mLeftPicUrl = "https://cdn.example/static/ad_oss/image-690-160/617a553c03e07/16354071640159.jpg";
        } else if (new Random().nextBoolean()) {
            HomeMsg.ActionButton actionBtn = new HomeMsg.ActionButton();
            actionBtn.mText = "按钮0";
            actionBtn.mType = 1;
            actionBtn.mUrl = "https//www.baidu.com";
            message.mActionButton = actionBtn;
        }
        Log.e("tester", "插入消息： " + message);
        HomeMsgManager.insert(message);
    }

    /**
     * First step of the permission chain. If storage was refused before, the chain goes straight
     * to location. If storage is still denied, it is requested and onRequestPermissionsResult
     * continues the chain. If it is already granted, the chain moves on at once.
     */
    public void requestStoragePermission() {
        boolean storageRejected = PreferenceUtil.getInstance().getBoolean("storageRejected", false);
        if (storageRejected) {
            requestLocationPermission();
            return;
        }
        String accessWriteExternalStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String[] perms = PermissionUtil.getDeniedPermissions(this, accessWriteExternalStoragePermission);
        if (perms.length > 0) {
            PermissionUtil.requestPermission(this, perms[0], PERMISSION_REQUEST_CODE);
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Once location has been refused, the chain stops here for good. If fine location is already
     * granted, it goes on to background location.
     */
    public void requestLocationPermission() {
        boolean locationRejected = PreferenceUtil.getInstance().getBoolean("locationRejected", false);
        if (locationRejected) {
            return;
        }
        String accessFindLocationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        String[] perms = PermissionUtil.getDeniedPermissions(this, accessFindLocationPermission);
        if (perms.length > 0) {
            PermissionUtil.requestPermission(this, perms[0], PERMISSION_REQUEST_CODE);
        } else {
            requestBackgroundLocationPermission();
        }
    }

    /**
     * Last step of the chain. ACCESS_BACKGROUND_LOCATION exists only from API 29, so older devices
     * skip it. onRequestPermissionsResult takes no action for this permission.
     */
    public void requestBackgroundLocationPermission() {
        boolean backgroundLocationRejected = PreferenceUtil.getInstance().getBoolean("backgroundLocationRejected", false);
        if (backgroundLocationRejected) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String accessBackgroundLocationPermission = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
            String[] perms = PermissionUtil.getDeniedPermissions(this, accessBackgroundLocationPermission);
            if (perms.length > 0) {
                PermissionUtil.requestPermission(this, perms[0], PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppLogger.getInstance().infoWithTag(TAG, "Server time dValue " + AppConfig.getInstance().getServerTimeDiff());

        // When isConfigEnabled is true, resources are released and everything after this is
        // skipped, including the login check and starting push.
        if (isConfigEnabled()) {
            releaseResources();
            return;
        }

        // Location updates are requested only while the app is in the foreground and
        // LocationReporter has reporting enabled.
        if (!DriverApplication.getInstance().isInBackground()) {
            checkLocationUpdate();
        }

        ResumeTaskHelper.run();

        String token = DriverLoginState.getInstance().getToken();
        String uid = DriverLoginState.getInstance().getUid();
        String sid = new FilterOrder().mSid;

        // Only an empty uid forces the logout. The delayed task is cancelled, the login info is
        // cleared and the activity finishes before push or the menu refresh can run.
        if (StringUtils.isEmpty(uid)) {
            AppLogger.getInstance().info("Mainactivity----------token is null,force logout");
            isNull(sid);
            UiThreadHandler.removeCallbacks(delayedTask);
            DriverLoginState.getInstance().setLoginInfo(null);
            finish();
            return;
        }

        // Push starts only when both token and uid are non-empty.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
            AppLogger.getInstance().info("mainActivity onResume|Push_N_run:startPush");
            PushConfig.getInstance().startPush();
        }

        MenuRepository.getInstance().refresh();
    }

    private boolean isNull(String selectOrderId) {
        return selectOrderId == null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLogger.getInstance().info("------mainactivity onPause--");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLogger.getInstance().infoWithTag(TAG, ">> onWindowFocusChanged " + hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super passes the result to the fragments first, and then ActivityResultDispatcher
        // receives the same result.
        ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        AppLogger.getInstance().info("------mainactivity onDestroy--");
        // Polling and the delayed task stop first, so neither one reaches the activity while it is
        // being torn down.
        NPollingManager.stop();
        UiThreadHandler.removeCallbacks(delayedTask);
        // Unregistering uses the provider's context. Any exception is printed and ignored so the
        // rest of the cleanup still runs.
        try {
            LocalBroadcastManager.getInstance(ActivityContextProvider.getContext()).unregisterReceiver(orderSafetyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CarStatusManager.getInstance().clearListeners();
        clearListeners();
        listeners = null;
        UpdateManager.getInstance().release();
        PatchManager.checkHasNewPatchAndKillProcess(this);

        BannerManager.release();
        super.onDestroy();

        // These steps run after super.onDestroy, unlike the rest of the cleanup.
        RecordingCutManager.stop();

        recordingSwitch.release();
        RecordModuleRegistry.getInstance().unregister(recordingSwitch);
    }

    /**
     * 点击手机上得返回键，使程序退到后台运行
     */
    @Override
    public void onBackPressed() {
        // The whole task goes to the background instead of the activity finishing, and exceptions
        // from this are swallowed. While the car is online nothing more happens; when offline,
        // BackPressedTask runs 100 ms later.
        try {
            moveTaskToBack(true);
        } catch (Exception e) {
        }
        if (CarStatusManager.getInstance().isOnline()) {
            return;
        }
        HandlerUtil.postDelayed(new BackPressedTask(this), exitDelayMillis);
    }

    private void checkLocationUpdate() {
        if (LocationReporter.getInstance().isReportEnabled()) {
            requestLocationUpdate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching a touch event is swallowed, and the event is
        // reported as consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 检测升级
     */
    public void checkUpgrade(Context context) {

        UpdateManager updateManager = UpdateManager.getInstance();
        // The providers are lambdas, so uid, token, channel and version are read from current
        // state whenever the update manager asks, not when checkUpgrade runs.
        updateManager.setUidProvider(() -> getUpgradeUid());
        updateManager.setTokenProvider(() -> getUpgradeToken());
        updateManager.setChannelProvider(() -> getUpgradeChannel());
        updateManager.setVersionProvider(() -> getUpgradeVersion());
        updateManager.setListener(new UpgradeCallback(this));
        updateManager.checkUpgrade(context, 0L);
    }

    private static String getUpgradeUid() {
        return DriverLoginState.getInstance().getUid();
    }

    private static String getUpgradeToken() {
        return DriverLoginState.getInstance().getToken();
    }

    private static String getUpgradeChannel() {
        return AppInfoService.getInstance().getChannel();
    }

    private static String getUpgradeVersion() {
        return DriverLoginState.getInstance().getVersion();
    }

    @Override
    public void onChanged(@androidx.annotation.Nullable NIndexMenuResponse data) {
        AppLogger.getInstance().debug("onChanged");
        AppLogger.getInstance().trace("onChanged");
        // The chain starts only while no permission has been requested, and this is re-checked on
        // every menu update.
        boolean permissionRequested = PreferenceUtil.getInstance().hasRequestedPermission();
        if (!permissionRequested) {
            requestStoragePermission();
        }
        // Listeners are notified on every update, whether or not the permission chain was started.
        notifyDataChange(data);
    }

    /**
     * Passes data, which may be null, to each listener in the order it was registered.
     * MainView.bindData, added in onCreate, is the first.
     */
    public void notifyDataChange(@androidx.annotation.Nullable NIndexMenuResponse data) {
        AppLogger.getInstance().debug("notifyDataChange-listeners.size" + listeners.size());
        for (com.peltelin.driver.gsui.main.homepage.HomepageDataListener listener : listeners) {
            listener.onDataChanged(data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        // One code serves every request in the chain. Each request asks for one permission, so
        // only index 0 is read.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Any exception from hiding the tip or from the chain steps is printed and swallowed.
            try {
                PermissionTipManager.getInstance().hideTip();
                // Empty arrays, which Android delivers when a request is interrupted, are ignored.
                if (permissions.length > 0 && grantResults.length > 0) {
                    String permission = permissions[0];
                    int result = grantResults[0];
                    switch (permission) {
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            // The denial is remembered, but the chain moves on to location
                            // either way.
                            if (result == PackageManager.PERMISSION_DENIED) {
                                PreferenceUtil.getInstance().putBoolean("storageRejected", true);
                            }
                            requestLocationPermission();
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            // On grant, one location update is requested and the chain moves on to
                            // background location. On denial, the refusal is stored so
                            // requestLocationPermission stops asking.
                            if (result == PackageManager.PERMISSION_GRANTED) {
                                AppLogger.getInstance().warn(getClass().getSimpleName() + "-requestLocationUpdateOnce");
                                LocationReporter.getInstance().requestLocationUpdateOnce();
                                requestBackgroundLocationPermission();
                            } else {
                                PreferenceUtil.getInstance().putBoolean("locationRejected", true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A static nested class that holds the activity explicitly. It acts only while MainActivity is
     * the top activity: it speaks the TTS text when present and shows a network dialog when the
     * network is unavailable.
     */
    static class OrderSafetyReceiver extends BroadcastReceiver {
        final MainActivity activity;

        OrderSafetyReceiver(MainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a null action is ignored.
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
            if ("action_show_order_safety_dialog".equals(action)) { //播放安全中心弹窗的TTS
                if (RawActivity.getTopActivity() != null && RawActivity.getTopActivity() instanceof MainActivity) {
                    try {
                        String ttsContent = intent.getStringExtra("params_tts");
                        if(!TextUtils.isEmpty(ttsContent)) {
                            AppLogger.getInstance().info("Safety Dialog TTS Play:" + ttsContent);
                            TtsService.getInstance().speak(ttsContent, 3);
                        }
                        if(!NetworkUtil.isAvailable(activity)) {
                            NetworkUtil.showDialog(activity);
                        }
                    } catch (Exception e) {
                        AppLogger.getInstance().error("safety dialog action exception to play");
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
