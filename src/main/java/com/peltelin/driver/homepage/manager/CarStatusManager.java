/*
 * Holds the driver's online state, listen mode and start path in one shared instance, and sends
 * the requests that switch the driver on or off. startOnline runs local checks, marks the UI busy,
 * shows a loading indicator and sends request code 1. requestOffline sends code 0, and
 * GoOfflineCallback then updates the state, the collection interval and the listeners. A response
 * with a non-zero errno goes to the interceptor, which picks a dialog, web page, face check or
 * toast from the response's intercept type. Listeners live in a SparseArray keyed by hash code,
 * and broadcastStatus publishes status as local broadcasts.
 */
package com.peltelin.driver.homepage.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.CheckResultHandler;
import com.didi.sdk.business.api.DialogServiceLocator;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo.DialogButtonInfo;
import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.DriverStatusService;
import com.didi.sdk.business.api.FaceParams;
import com.didi.sdk.business.api.FaceRecognitionService;
import com.didi.sdk.business.api.OnlineCheckService;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.ResponseListener;
import com.peltelin.driver.R;
import com.peltelin.driver.collect.DataCollector;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.homepage.model.NGetOnlineStatus;
import com.peltelin.driver.homepage.model.NSetOnlineStatusResponse;
import com.peltelin.driver.homepage.request.OnlineRequester;
import com.peltelin.driver.homepage.request.OnlineStatusFetcher;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.util.CollectModeManager;
import com.peltelin.driver.sdk.util.LoadingManager;
import com.peltelin.driver.sdk.widget.dialog.HookDialog;
import com.peltelin.driver.util.NetworkUtils;
import com.peltelin.driver.util.ToastUtils;
import com.peltelin.driver.util.ViewUtils;

/**
 * 司机在线状态管理类
 */
public class CarStatusManager {
    /**
     * These actions are sent by broadcastStatus, which picks one from its isOnline flag and adds
     * the record-permission extra only when the status carries data.
     */
    public static final String ACTION_ONLINE = "action_car_status_online";
    public static final String ACTION_OFFLINE = "action_car_status_offline";

    /**
     * 控制loading超时时间
     */
    private static final int TIMEOUT_SECONDS = 20;
    /**
     * 在线状态监听列表
     */
    private final SparseArray<StatusListenerAdapter> listeners = new SparseArray<>(10);
    /**
     * 在线状态
     */
    private boolean onlineState = false;
    /**
     * 听单模式
     */
    private boolean listenMode = false;
    /**
     * 标记从哪个入口开启接单
     */
    private StartOffWay startOffWay = StartOffWay.SET_ONLINE;
    /**
     * 上线请求Loading状态
     */
    boolean onlineRequesting;
    /**
     * 设置在线拦截处理
     */
    final InterceptHandler interceptor = new DefaultInterceptHandler();
    /**
     * 下线请求Loading状态
     */
    private boolean offlineRequesting;
    private static final int SOURCE_MAIN = 0;
    private static final int SOURCE_SECONDARY = 1;

    /**
     * The instance is created when the class loads, and getInstance always returns this same
     * object.
     */
    public static final CarStatusManager INSTANCE = new CarStatusManager();

    protected CarStatusManager() {
    }

    public static CarStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * 拉取最新司机在线状态值
     */
    public void fetchOnlineStatus() {
        // The result arrives asynchronously through StatusFetchCallback, which is given this
        // manager.
        new OnlineStatusFetcher().fetch(new StatusFetchCallback(this));
    }

    /**
     * 更新在线状态
     *
     * @param state 在线状态
     */
    public void setOnlineState(boolean state) {
        // Collect mode 4 is reset and enabled on every true call and disabled on every false call,
        // even when the state does not change.
        if (state) {
            CollectModeManager.getInstance().reset();
            CollectModeManager.getInstance().enable(4);
        } else {
            CollectModeManager.getInstance().disable(4);
        }
        // DriverStatusService is notified only on a real transition: calling true twice in a row
        // notifies once.
        boolean changed = onlineState != state;
        onlineState = state;
        if (changed) {
            DriverStatusService.getInstance().notifyStatusChanged();
        }
    }

    /**
     * 返回司机在线状态值
     */
    public boolean isOnline() {
        return onlineState;
    }

    /**
     * 添加在线状态监听器
     *
     * @param listener 在线状态监听器
     */
    public void addListener(StatusListener listener) {
        if (listener != null) {
            // The key is the hash code of the listener passed in, so two listeners with equal hash
            // codes share one slot and append replaces the earlier one. A plain listener is
            // wrapped in a StatusListenerAdapter, while an adapter is stored as it is.
            int key = listener.hashCode();
            if (listener instanceof StatusListenerAdapter) {
                listeners.append(key, (StatusListenerAdapter) listener);
            } else {
                listeners.append(key, new StatusListenerAdapter(listener));
            }
        }
    }

    /**
     * 移除在线状态监听器
     *
     * @param listener 在线状态监听器
     */
    public void removeListener(StatusListener listener) {
        if (listener != null) {
            // This matches addListener because both key by the caller's object, never by the
            // wrapper, so passing the original plain listener removes its adapter.
            int key = listener.hashCode();
            listeners.remove(key);
        }
    }

    /**
     * 清除所有在线状态监听器
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * 通知监听器上线请求结果
     *
     * @param response 需要处理的数据
     */
    final void notifyOnlineResult(BaseNetResponse response) {
        // The walk goes from the last index down, so a listener that removes itself during its
        // callback does not make the loop skip another. startOnline passes a null response when it
        // stops before sending any request.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            StatusListenerAdapter listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onOnlineResult(response);
            }
        }
    }

    /**
     * 通知监听器下线请求结果
     *
     * @param response 需要处理的数据
     */
    private void notifyOfflineResult(NSetOnlineStatusResponse response) {
        // Same reverse walk as notifyOnlineResult. A null response is sent when the request failed.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            StatusListenerAdapter listener = listeners.valueAt(i);
            if (listener != null) {
                listener.onOfflineResult(response);
            }
        }
    }

    /**
     * 上下班改变数据收集后台上报频率
     *
     * @param onLine true:上班状态
     */
    final void reportCollectState(boolean onLine) {
        // Online uses 9999 and offline 10000. handleSuccess in the offline callback also sets
        // 10000 directly.
        DataCollector.getInstance().setInterval(onLine ? 9999 : 10000);
    }

    /**
     * 广播出现,司机上下班状态变化
     *
     * @param isOnline true 为上班状态
     */
    final void broadcastStatus(boolean isOnline, NGetOnlineStatus status) {
        // Every status broadcast switches the start path to GET_ONLINE, so isSetOnlineMode returns
        // false until setStartOffWay is called with SET_ONLINE.
        setStartOffWay(StartOffWay.GET_ONLINE);
        Intent intent = new Intent(isOnline ? ACTION_ONLINE : ACTION_OFFLINE);
        // status itself must not be null. Only its data field is checked.
        if (status.data != null) {
            intent.putExtra("intent_params_is_record_permission", status.data.isRecordPermission);
        }
        // Through LocalBroadcastManager the intent reaches only receivers registered in this app's
        // process.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);
    }

    /**
     * An activity counts as unusable when it is null, finishing, or destroyed. isDestroyed is only
     * checked on API 17 and later. Callers then show nothing and report no interception.
     */
    private static boolean isActivityUnusable(Activity activity) {
        return activity == null || activity.isFinishing() ||
                (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());

    }

    /**
     * 交给拦截处理类处理
     *
     * @return 返回TRUE表示拦截生效
     */
    public boolean handleIntercept(boolean isStart, NSetOnlineStatusResponse response) {
        // A true result means the interceptor acted on the response, so callers skip their own
        // error message.
        return interceptor.intercept(isStart, response);
    }

    /**
     * 拦截处理类
     */
    abstract static class InterceptHandler {
        /**
         * With a private constructor, only classes nested in CarStatusManager can extend this
         * handler.
         */
        private InterceptHandler() {
        }

        /**
         * startOrEnd is true for the going-online path and false for going offline. It selects the
         * listener channel when the interception is reported.
         */
        abstract boolean intercept(boolean startOrEnd, NSetOnlineStatusResponse response);
    }

    /**
     * 默认处理类
     */
    class DefaultInterceptHandler extends InterceptHandler {
        private DefaultInterceptHandler() {
            super();
        }

        @Override
        public boolean intercept(boolean startOrEnd, NSetOnlineStatusResponse response) {
            // The result is false, leaving the caller to show its own error, when the response or
            // its interceptData is null or the type is 0.
            if (response != null) {
                if (response.interceptData != null) {
                    // 为0表示不需要处理
                    if (response.interceptData.type == 0) {
                        return false;
                    }

                    // A response counts as intercepted only when dispatchIntercept actually showed
                    // or started something. Only then are status watchers and listeners told.
                    boolean isIntercepted = checkIntercept(response);
                    if (isIntercepted) {
                        // 拦截生效，通知状态变化并上报
                        DriverStatusService.getInstance().notifyStatusChanged();
                        reportIntercept(response, startOrEnd);
                    }
                    return isIntercepted;
                }
            }
            return false;
        }

        private void reportIntercept(NSetOnlineStatusResponse response, boolean isStart) {
            // The start flag picks the listener channel: the start path goes to notifyOnlineResult
            // and the end path to notifyOfflineResult.
            if (isStart) {
                notifyOnlineResult(response);
            } else {
                notifyOfflineResult(response);
            }
            // The response is not null here, because intercept checked it before calling.
            AppLogger.getInstance().log((isStart ? "startOff" : "endOff") + " | errno |"
                    + response.errno
                    + "| errMsg: " + response.errmsg);
        }

        /**
         * 拦截检查
         * @param response 接口返回数据
         * @return 返回TRUE表示拦截生效，返回FALSE表示不拦截
         */
        private boolean checkIntercept(NSetOnlineStatusResponse response) {
            // No outside dialog listener is passed, so dialog buttons are handled only by the
            // HookDialog listeners built in showHookDialog.
            return checkInterceptWithDialog(response, null);
        }

        private boolean checkInterceptWithDialog(NSetOnlineStatusResponse response, final DialogServiceProvider.DialogListener listener) {
            return dispatchIntercept(response , listener, false);
        }
        private boolean dispatchIntercept(NSetOnlineStatusResponse response, DialogServiceProvider.DialogListener listener, boolean isStart) {
            final BaseRawActivity activity = BaseRawActivity.getCurrentActivity();
            // Type 1 uses the HookDialog. Types 2 and 3 use the shared dialog service with window
            // size 1 or 2. Type 4 opens interruptUrl, type 5 starts face recognition, and any
            // other type shows errmsg as a toast. Only the checked early exits and type 1's own
            // result can give false.
            switch (response.interceptData.type) {
                case 1:
                    return showHookDialog(activity, response, listener);
                case 2:
                    if (response.interceptData.hookInfo == null || isActivityUnusable(activity)) {
                        return false;
                    }
                    // The size is written into the response's own hookInfo before showing, so the
                    // dialog service reads 1 for type 2 and 2 for type 3.
                    response.interceptData.hookInfo.windowSize = 1;
                    DialogServiceLocator.getInstance().showDialog(activity, response.interceptData.hookInfo, listener);
                    break;
                case 3:
                    if (response.interceptData.hookInfo == null || isActivityUnusable(activity)) {
                        return false;
                    }
                    response.interceptData.hookInfo.windowSize = 2;
                    DialogServiceLocator.getInstance().showDialog(activity, response.interceptData.hookInfo, listener);
                    break;
                case 4:
                    NSetOnlineStatusResponse.InterceptOtherData otherData = response.interceptData.otherData;
                    // Type 4 needs otherData with a non-empty interruptUrl and a usable activity
                    // before it opens the page.
                    if (otherData == null || StringUtils.isEmpty(otherData.interruptUrl) || isActivityUnusable(activity)) {
                        return false;
                    }
                    WebPageService.getInstance().openUrl(activity, otherData.interruptUrl);
                    break;
                case 5:
                    NSetOnlineStatusResponse.InterceptOtherData data = response.interceptData.otherData;
                    // Face recognition does not need the activity. Only missing otherData stops
                    // it, and faceSession is passed on even when it is null.
                    if (data == null) {
                        return false;
                    }
                    String session = data.faceSession;
                    FaceRecognitionService.getInstance().startRecognition(new FaceParams.Request.Builder()
                            .setBizCode(80000)
                            .setSessionId(session)
                            .build(), null);
                    break;
                default:
                    // Unknown types still count as intercepted. errmsg is shown with duration
                    // argument 3 and the method returns true.
                    ToastUtils.showToast(response.errmsg, 3);
            }
            return true;
        }

        private boolean showHookDialog(final BaseRawActivity activity, NSetOnlineStatusResponse response, final DialogServiceProvider.DialogListener listener) {
            DialogServiceProvider.DialogInfo hookInfo = response.interceptData.hookInfo;
            if (hookInfo == null || isActivityUnusable(activity)) {
                return false;
            }

            String title = hookInfo.title;
            String message = null;
            DialogButtonInfo buttonPrimary = null;
            DialogButtonInfo buttonCancel = null;


            // With an empty title, the content moves up to the title and the body stays empty. For
            // example, title "" and content "X" give a dialog titled "X" with no message.
            if (StringUtils.isEmpty(title)) {
                title = hookInfo.content;
            } else {
                message = hookInfo.content;
            }

            // With neither title nor content there is nothing to show, so the response counts as
            // not intercepted.
            if (StringUtils.isEmpty(title)) {
                return false;
            }

            // Buttons are sorted by is_highlight. When several share a kind, the last one in the
            // list wins, and null entries are skipped.
            if (hookInfo.button != null) {
                for (DialogButtonInfo info : hookInfo.button) {
                    if (info != null) {
                        if (info.is_highlight) {
                            buttonPrimary = info;
                        } else {
                            buttonCancel = info;
                        }
                    }
                }
            }

            final HookDialog hookDialog = new HookDialog(activity);
            HookDialogListener dialogListener = new HookDialogListener(this , buttonPrimary, listener, activity, hookDialog, buttonCancel);
            // Only buttons with non-empty text count. Both present gives two buttons, and only a
            // primary gives one primary button. Otherwise one button carries the cancel text or
            // the driver_sdk_i_know string and uses HookDialogConfirmListener. The method reports
            // interception when the show call returns a non-null value.
            boolean isHasButtonPrimary = buttonPrimary != null && !StringUtils.isEmpty(buttonPrimary.text);
            boolean isHasButtonCancel = buttonCancel != null && !StringUtils.isEmpty(buttonCancel.text);
            // 两个按钮都有时显示双按钮，否则显示单按钮，无按钮文案时用默认文案
            return (isHasButtonPrimary && isHasButtonCancel
                    ? hookDialog.showTwoButtons(title, message, buttonPrimary.text, buttonCancel.text, false, dialogListener)
                    : isHasButtonPrimary
                    ? hookDialog.showSingleButton(title, message, buttonPrimary.text, null, dialogListener)
                    : hookDialog.showSingleButton(title, message,
                            isHasButtonCancel ? buttonCancel.text : activity.getString(R.string.driver_sdk_i_know),
                            null, new HookDialogConfirmListener(this, buttonCancel, listener, activity, hookDialog))) != null;
        }
    }

    /**
     * 在线状态变化监听器
     */
    public interface StatusListener {
        /**
         * 司机在线状态变化回调
         *
         * @param isOnline 司机是否在线状态
         */
        void onOnlineChanged(boolean isOnline);

        /**
         * 司机接单模式变化回调
         *
         * @param isListenMode 司机是否听单模式
         */
        void onListenModeChanged(boolean isListenMode);
    }

    /**
     * GoOfflineCallback calls onResult(true) only for errno 0, and false on failure or any other
     * errno. It is not called for a null success body.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * Handles the code-0 response. Both paths first hide the loading indicator and clear
     * offlineRequesting, so neither stays set after any answer.
     */
    private class GoOfflineCallback implements ResponseListener<NSetOnlineStatusResponse> {
        private boolean showStopToast;
        private ResultCallback callback;

        GoOfflineCallback(final boolean showStopToast, ResultCallback callback) {
            this.showStopToast = showStopToast;
            this.callback = callback;
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            hideLoading();
            offlineRequesting = false;
            // Listeners always get a null result on failure. The toast and the log entry happen
            // only when the failure carries a response.
            notifyOfflineResult(null);
            if (response != null) {
                ToastUtils.showToast(response.errmsg);
                AppLogger.getInstance().log("endOff | errno |" + response.errno + "| errMsg: " + response.errmsg);
            }
            if (callback != null) {
                callback.onResult(false);
            }
        }

        @Override
        public void onSuccess(String url, NSetOnlineStatusResponse response) {
            hideLoading();
            offlineRequesting = false;
            // A null body ends here, so neither listeners nor the ResultCallback hear about it.
            if (response == null) {
                return;
            }

            // errno 0 is success. Any other value goes to the interceptor, and errmsg is shown as
            // an error only when nothing intercepted it.
            if (response.errno == 0) {
                // 正常返回数据
                handleSuccess(response , showStopToast);
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                // 拦截处理
                if (!interceptor.intercept(false , response)) {
                    ToastUtils.showError(response.errmsg);
                }
                if (callback != null) {
                    callback.onResult(false);
                }

            }
        }

        /**
         * The state is set first, so listeners notified below already see isOnline return false.
         */
        private void handleSuccess(NSetOnlineStatusResponse response , boolean showStopToast) {
            // The driver is marked offline regardless of showStopToast. That flag only controls
            // whether the stop-order toast is shown.
            setOnlineState(false);
            // This is the same value reportCollectState(false) would set.
            DataCollector.getInstance().setInterval(10000);
            notifyOfflineResult(response);
            if (showStopToast) {
                ToastService.getInstance().show(StringUtils.getString(DriverApplication.getInstance(),R.string.driver_sdk_stop_order), Toast.LENGTH_SHORT);
            }
            AppLogger.getInstance().log("endOff | success");
        }
    }



    /**
     * Two early exits send listeners a null online result without showing loading. One is for no
     * network. The other is a failed online check, whose result goes to CheckResultHandler and is
     * then cleared.
     */
    public void startOnline() {
        if (!NetworkUtils.isNetworkAvailable()) {
            notifyOnlineResult(null);
            return;
        }

        if (!OnlineCheckService.getInstance().isPassed()) {
            notifyOnlineResult(null);
            CheckResultHandler.getInstance().handle(OnlineCheckService.getInstance()
                    .getCheckResult());
            OnlineCheckService.getInstance().resetCheckResult();
            return;
        }

        ControlPanelPresenter.reset();

        // The busy flag, onlineRequesting and loading are set before the request. hideLoading and
        // the field are package-visible, and GoOnlineCallback is given this manager.
        ViewUtils.setBusy(ActivityContextProvider.getContext(), true);
        onlineRequesting = true;
        showLoading();

        // Data collection starts before the request is sent, so it is already running whatever the
        // response turns out to be.
        DataCollector.getInstance().start();
        // Request code 1 is the start path. requestOffline sends 0.
        new OnlineRequester().request(1, new GoOnlineCallback(this));
    }

    private void showLoading() {
        // The indicator is tied to the current top activity and limited to TIMEOUT_SECONDS, which
        // is 20.
        LoadingManager.getInstance().show(BaseRawActivity.getTopActivity(), false, 0,
                true, TIMEOUT_SECONDS);
    }

    final void hideLoading() {
        // Both the online and the offline paths use this one dismiss.
        LoadingManager.getInstance().dismiss();
    }

    /**
     * 正在请求上线？
     */
    public boolean isOnlineRequesting() {
        return onlineRequesting;
    }

    /**
     * 正在请求下线？
     */
    public boolean isOfflineRequesting() {
        return offlineRequesting;
    }

    /**
     * 下班
     */
    public void goOffline() {
        // Shows the stop-order toast on success and passes no result callback.
        requestOffline(true, null);
    }

    /**
     * 请求下线
     *
     * @param showStopToast 成功后是否提示停止接单
     */
    public void requestOffline(final boolean showStopToast, ResultCallback callback) {
        // 无token时不请求
        if (StringUtils.isEmpty(DriverLoginState.getInstance().getToken())) {
            // Without a token, offlineRequesting stays unchanged and the callback is never called.
            return;
        }
        offlineRequesting = true;
        // These are the same loading arguments showLoading uses, so both paths share one timeout.
        LoadingManager.getInstance().show(BaseRawActivity.getTopActivity(), false, 0, true,TIMEOUT_SECONDS);
        // Loading is hidden and offlineRequesting cleared in both GoOfflineCallback paths.
        new OnlineRequester().request(0, new GoOfflineCallback(showStopToast, callback));
    }

    /**
     * @param isListenMode 是否听单模式
     */
    public void setListenMode(boolean isListenMode) {
        // The new value is logged before it is stored, and no listener is told of the change here.
        AppLogger.getInstance().log("set dGetListenMode " + isListenMode);
        this.listenMode = isListenMode;
    }

    /**
     * 是否听单模式
     */
    public boolean isListenMode() {
        return listenMode;
    }

    /**
     * @return 标记从哪个入口开启接单
     */
    public StartOffWay getStartOffWay() {
        return startOffWay;
    }

    /**
     * This holds from the start, because startOffWay begins as SET_ONLINE. broadcastStatus later
     * switches it to GET_ONLINE.
     */
    public boolean isSetOnlineMode() {
        return getStartOffWay() == StartOffWay.SET_ONLINE;
    }

    public void setStartOffWay(StartOffWay startOffWay) {
        this.startOffWay = startOffWay;
    }

    /**
     * 开启接单的入口
     */
    public static enum StartOffWay {
        SET_ONLINE,
        GET_ONLINE
    }


}
