/*
 * Checks and requests Android permissions for the audio recorder and reports each outcome through
 * PermissionRequestCallback. Checks go through checkSelfPermissionGranted, which uses
 * ContextCompat on Android M and later and an AppOpsManager lookup below that; the float-window
 * key is checked through OverlayUtils instead. Requests are routed through a headless fragment,
 * androidx or platform, attached to the activity, whose PermissionStateTracker stores the
 * callback, permission name and a recheck flag per request code. Outcomes come back through the
 * fragment's onRequestPermissionsResult or onActivityResult, or, for entries flagged for recheck,
 * through a fresh check on the fragment's next onStart once the tracker's pendingCheck is armed.
 * Each permission maps to one fixed request code, so a new request replaces a pending one for the
 * same permission.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ForegroundStateApi;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.audiorecorder.dialog.PermissionGuideDialog;
import com.peltelin.driver.gsui.main.MainProcessMonitor;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.LogManager;
import com.peltelin.driver.sdk.logger.LoggerFactory;
import com.peltelin.driver.sdk.logger.TagLogger;
import com.peltelin.driver.sdk.util.PermissionHelper;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.util.ActivityUtils;
import com.peltelin.driver.util.OverlayUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>权限相关的工具类</p>
 */

public final class PermissionUtil {

    /**
     * Prefix for debug log tags; the tracker appends the handler name to it.
     */
    private static final String logTag = "PermissionUtil -> ";
    /**
     * Besides logging, this logger's isAllowed and record calls hold the per-permission rationale
     * state that shouldShowRationale reads and writes.
     */
    private static final TagLogger logger = LoggerFactory.getLogger(logTag);

    /**
     * Key for the draw-over-apps setting rather than a manifest permission:
     * hasFloatWindowPermission checks it with OverlayUtils, and requesting it opens the overlay
     * settings screen instead of a runtime permission dialog.
     */
    public static final String floatWindowPermission = "permission_float_window";

    /**
     * One request code per permission, used as the key in the tracker's arrays and handed back by
     * the framework with each result; getRequestCodeByPermission relies on all four being distinct
     * and nonzero.
     */
    private static final int recordAudioRequestCode = 273;
    private static final int writeStorageRequestCode = 274;
    private static final int floatWindowRequestCode = 275;
    private static final int overlayRequestCode = 276;

    private PermissionUtil() {
        // No Op
    }

    /**
     * 是否拥有写入外部存储权限
     */
    public static boolean hasWriteStoragePermission() {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 请求读写文件权限
     */
    public static void requestWriteStoragePermission(@NonNull Activity activity,
                                                     @NonNull PermissionRequestCallback callback) {
        requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    /**
     * 请求读写文件权限，先检查是否已授权
     */
    public static void requestWriteStoragePermissionWithRationale(@NonNull Activity activity,
                                                                  @NonNull PermissionRequestCallback callback) {
        // Unlike requestWriteStoragePermission, an already granted permission is reported to
        // onPermissionGranted at once.
        checkAndRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    /**
     * 是否获取录音权限
     */
    public static boolean hasRecordAudioPermission() {
        return hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 请求录音权限
     */
    public static void requestRecordAudioPermission(@NonNull Activity activity,
                                                    @NonNull PermissionRequestCallback callback) {
        requestPermission(activity, Manifest.permission.RECORD_AUDIO, callback);
    }

    /**
     * 申请录音权限
     */
    public static void requestRecordAudioPermissionWithRationale(@NonNull Activity activity,
                                                                 @NonNull PermissionRequestCallback callback) {
        // Only RECORD_AUDIO can bring up the microphone guide dialog inside
        // checkAndRequestPermission.
        checkAndRequestPermission(activity, Manifest.permission.RECORD_AUDIO, callback);
    }

    /**
     * 申请悬浮框权限
     */
    public static void requestFloatWindowPermission(@NonNull Activity activity, @NonNull PermissionRequestCallback callback) {
        // Uses the float-window key, so the request opens the overlay settings screen and the
        // outcome comes from re-checking hasFloatWindowPermission.
        requestPermissionViaFragment(activity, floatWindowPermission, callback);
    }

    /**
     * 是否有悬浮框权限
     */
    public static boolean hasFloatWindowPermission() {
        // Uses the application context, so it needs no activity.
        return OverlayUtils.canDrawOverlays(DriverApplication.getInstance().getApplicationContext());
    }

    /**
     * 申请悬浮框权限
     */
    public static void requestOverlayPermission(@NonNull Activity activity, @NonNull PermissionRequestCallback callback) {
        // Passes the manifest permission SYSTEM_ALERT_WINDOW, so unlike
        // requestFloatWindowPermission it goes through PermissionHelper.requestPermissions and its
        // outcome arrives in onRequestPermissionsResult.
        requestPermissionViaFragment(activity, Manifest.permission.SYSTEM_ALERT_WINDOW, callback);
    }

    /**
     * 是否有悬浮框权限
     */
    public static boolean hasOverlayPermission() {
        // Checks SYSTEM_ALERT_WINDOW through checkSelfPermissionGranted, the same path as other
        // manifest permissions, rather than through OverlayUtils as hasFloatWindowPermission does.
        return hasPermission(Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    public static boolean hasPermission(String permission) {
        // Any exception inside the check counts as not granted.
        return checkSelfPermissionGranted(permission);
    }

    /**
     * 请求指定权限，如果被拒绝过一次，则不再请求，直接回调
     */
    public static void requestPermission(@NonNull Activity activity,
                                         @NonNull String permission,
                                         PermissionRequestCallback callback) {
        // shouldShowRationale also records this call's result, so it has a side effect even when
        // the request goes ahead.
        boolean rationale = shouldShowRationale(activity, permission);
        if (rationale) {
            // No request is made in this case; the callback alone reports the denial, with
            // neverAsk true.
            callback.onPermissionDenied(activity, permission, true);
        } else {
            // The outcome is delivered later through the fragment's tracker, not during this call.
            requestPermissionViaFragment(activity, permission, callback);
        }
    }

    /**
     * 已有权限时直接回调；录音权限在需要时先展示引导弹窗，否则发起请求
     */
    public static void checkAndRequestPermission(@NonNull Activity activity,
                                                 @NonNull String permission,
                                                 @NonNull PermissionRequestCallback callback) {
        // A missing or finishing activity gets no request and no callback at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (hasPermission(permission)) {
            callback.onPermissionGranted(activity, permission);
            return;
        }

        // The guide dialog is considered only for RECORD_AUDIO, and
        // PermissionHelper.shouldShowMicrophoneGuide decides whether it is due for this activity.
        if (StringUtils.isEqual(permission, Manifest.permission.RECORD_AUDIO)
                && PermissionHelper.shouldShowMicrophoneGuide(activity)) {
            // In this branch no request is made from here; the permission and the caller's
            // callback are handed to PermissionGuideCallback with the activity.
            PermissionGuideDialog.show(activity,
                    activity.getString(R.string.driver_permission_guide_microphone_title),
                    activity.getString(R.string.driver_permission_guide_microphone_content),
                    new PermissionGuideCallback(activity, permission, callback));
        } else {
            requestPermission(activity, permission, callback);
        }
    }

    /**
     * 检查是否包含某种权限
     */
    private static boolean checkSelfPermissionGranted(String permission) {
        boolean granted;
        try {
            // 文档上原生支持
            int result;
            // On M and later ContextCompat is asked with the application instance as context, so
            // no activity is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = ContextCompat
                        .checkSelfPermission(DriverApplication.getInstance(), permission);
                RecorderLogger.logDebug(logTag, "checkSelfPermission：", result + "");
            }
            // Android 6.0 以下通过 AppOps 检查
            else {
                // Below M the AppOps answer is mapped onto the PackageManager constants so both
                // branches share the comparison below.
                result = checkRuntimePermission(permission) ? PackageManager.PERMISSION_GRANTED
                        : PackageManager.PERMISSION_DENIED;
                RecorderLogger.logDebug(logTag, "checkRuntimePermission：", result + "");
            }
            // 判断权限授予结果
            granted = result == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // An exception from either branch counts as not granted instead of propagating to the
            // caller.
            granted = false;
            RecorderLogger.logDebug(logTag, "Failed to check pkgPermis. ", e.getMessage());
        }
        return granted;
    }

    private static boolean checkRuntimePermission(String permission) {
        // Starts as granted: the early returns below for an old release or a missing service both
        // keep it true.
        boolean granted = true;
        // AppOpsManager and APP_OPS_SERVICE arrive with KitKat, so older releases have nothing to
        // ask and are treated as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return granted;
        }
        DriverApplication app = DriverApplication.getInstance();
        AppOpsManager appOpsManager = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        if (null == appOpsManager) {
            RecorderLogger.logDebug(logTag, "checkRuntimePermission canceled.");
            return granted;
        }
        int ops;
        // API 23 and later can use the public string-based checkOp; older releases need the
        // reflective lookup.
        if (Build.VERSION.SDK_INT >= 23) {
            ops = checkOpsPermission(appOpsManager, permission, app.getPackageName());
        } else {
            ops = checkOpsPermissionLegacy(appOpsManager, permission, app.getPackageName());
        }
        // MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all count as denied here, since only
        // MODE_ALLOWED passes.
        if (ops != AppOpsManager.MODE_ALLOWED) {
            // Permission denied or request is ignored.
            granted = false;
        }
        return granted;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static int checkOpsPermissionLegacy(AppOpsManager ops, String permission,
                                                String packageName) {
        // Starts as MODE_ALLOWED, so any reflection failure, including an unmapped permission,
        // leaves the result as allowed.
        int granted = AppOpsManager.MODE_ALLOWED;
        try {
            // Reads the int op code from the non-public OP_ constant named by toAppOpsFieldName,
            // for example OP_RECORD_AUDIO for RECORD_AUDIO.
            Field appOps = AppOpsManager.class.getDeclaredField(toAppOpsFieldName(permission));
            appOps.setAccessible(true);
            int current = (int) appOps.get(ops);
            // Looks up the non-public checkOp overload taking int, int and String, then calls it
            // with that op code.
            Method method = AppOpsManager.class
                    .getDeclaredMethod("checkOp", int.class, int.class, String.class);
            method.setAccessible(true);
            // Outside an incoming binder call, Binder.getCallingUid returns this process's own
            // uid, so the app is checking itself.
            granted = (int) method.invoke(ops, current, Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            RecorderLogger.logDebug(logTag, "Failed to checkOpsPermission for targetApi 19. ", e.getMessage());
        }
        return granted;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @NonNull
    private static String toAppOpsFieldName(String permission) {
        final String name;
        // Only storage and audio map to a field; SYSTEM_ALERT_WINDOW and anything else reach the
        // default and throw, which checkOpsPermissionLegacy catches.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = "OP_WRITE_EXTERNAL_STORAGE";
                break;
            case Manifest.permission.RECORD_AUDIO:
                name = "OP_RECORD_AUDIO";
                break;
            default:
                name = null;
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(
                    "Failed to convert permission to AppOps field name. " + permission);
        }
        return name;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static int checkOpsPermission(AppOpsManager ops, String permission,
                                          String packageName) {
        // Same fallback as the legacy path: any exception from checkOp or from toAppOpsString
        // leaves MODE_ALLOWED.
        int granted = AppOpsManager.MODE_ALLOWED;
        try {
            granted = ops.checkOp(toAppOpsString(permission), Binder.getCallingUid(), packageName);
        } catch (Exception e) {
            RecorderLogger.logDebug(logTag, "Failed to checkOpsPermission for targetApi 23. ", e.getMessage());
        }
        return granted;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @NonNull
    private static String toAppOpsString(String permission) {
        final String name;
        // SYSTEM_ALERT_WINDOW maps here but not in toAppOpsFieldName; any other permission throws
        // IllegalArgumentException.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = AppOpsManager.OPSTR_WRITE_EXTERNAL_STORAGE;
                break;
            case Manifest.permission.RECORD_AUDIO:
                name = AppOpsManager.OPSTR_RECORD_AUDIO;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                name = AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW;
                break;
            default:
                name = null;
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(
                    "Failed to convert permission to AppOps string. " + permission);
        }
        return name;
    }

    /**
     * 本次无需展示说明、且之前记录为已展示过说明时返回 true；每次都会记录本次的结果。
     */
    public static boolean shouldShowRationale(@NonNull Activity activity,
                                              @NonNull String permission) {
        boolean needRationale;
        try {
            // A thrown check is treated as no rationale due, which sends control into the
            // stored-flag lookup below.
            needRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        } catch (Exception e) {
            RecorderLogger.logDebug(logTag, "Failed to get shouldShowRequestPermissionRationale. ", e.getLocalizedMessage());
            needRationale = false;
        }
        // Example: when the system says a rationale is due, this returns false and passes true to
        // record; on a later call where none is due, the result is whatever isAllowed then returns
        // for that permission.
        boolean justAlarm = false;
        try {
            if (!needRationale) {
                justAlarm = logger.isAllowed(permission);
            }
        } finally {
            // The finally block makes every call pass its needRationale to record, even if
            // isAllowed throws.
            logger.record(permission, needRationale);
        }
        return !needRationale && justAlarm;
    }

    /**
     * Per-fragment store of pending requests keyed by request code, plus the logic that turns
     * framework results or a page-start recheck into callback calls. The three sparse arrays are
     * written, removed and cleared together, so a request code is present in all of them or in
     * none.
     */
    private static class PermissionStateTracker
            implements
            ForegroundStateApi.ForegroundStateListener, PermissionObserver {

        private final SparseArray<String> permissionNames = new SparseArray<>();
        private final SparseArray<PermissionRequestCallback> permissionCallbacks = new SparseArray<>();
        /**
         * True marks an entry for the onPageStart recheck; false leaves it to a direct framework
         * result only.
         */
        private final SparseBooleanArray pendingGrantFlags = new SparseBooleanArray();
        /**
         * Armed at construction and whenever the foreground listener reports state 2; the next
         * onPageStart consumes it.
         */
        private boolean pendingCheck;

        public PermissionStateTracker(){
            pendingCheck = true;
            // Each tracker, and so each fragment instance, registers itself with
            // MainProcessMonitor as a foreground listener.
            MainProcessMonitor.getInstance().addForegroundListener(this);
        }

        @Override
        public void onForegroundStateChanged(int state) {
            // Other states leave the flag untouched, so an armed recheck waits for onPageStart.
            if (state == 2) {
                pendingCheck = true;
            }
        }

        @Override
        public void registerPermissionRequest(String forPermission, int requestCode,
                                              PermissionRequestCallback callback, boolean needCallback) {
            // A second registration with the same request code, that is the same permission,
            // overwrites all three entries, so only the latest callback survives.
            pendingGrantFlags.put(requestCode, needCallback);
            permissionNames.put(requestCode, forPermission);
            permissionCallbacks.put(requestCode, callback);
        }

        @Override
        public void onPageStart(Activity activity) {
            // Without an armed pendingCheck, entries wait for a direct framework result instead.
            if(!pendingCheck){
                return;
            }
            // Disarmed before any callback runs, so an onPageStart reached from inside a callback
            // returns at once.
            pendingCheck = false;
            for (int i = 0; i < pendingGrantFlags.size(); i++) {
                boolean needCallback = pendingGrantFlags.valueAt(i);
                if (!needCallback) {
                    continue;
                }
                int requestCode = pendingGrantFlags.keyAt(i);
                PermissionRequestCallback callback = permissionCallbacks.get(requestCode);
                if (callback == null) {
                    continue;
                }
                String permission = permissionNames.get(requestCode);
                boolean hasPermission;
                // The float-window key is not a manifest permission, so it is checked through
                // OverlayUtils.
                if (floatWindowPermission.equals(permission)) {
                    hasPermission = hasFloatWindowPermission();
                } else {
                    hasPermission = hasPermission(permission);
                }
                RecorderLogger.logDebug(logTag + "onPageStart -> ",
                        "hasPermission = " + hasPermission,
                        ", permission = ", permission);
                if (hasPermission) {
                    callback.onPermissionGranted(activity, permission);
                } else {
                    // neverAsk comes from shouldShowRationale, which also records this check's
                    // rationale state.
                    boolean forever = shouldShowRationale(activity, permission);
                    callback.onPermissionDenied(activity, permission, forever);
                }
            }
            // Clears every entry, including those skipped with needCallback false, so a pending
            // request without the recheck flag is dropped once a recheck pass runs.
            pendingGrantFlags.clear();
            permissionNames.clear();
            permissionCallbacks.clear();
        }

        @Override
        public void onRequestPermissionsResult2(Activity activity, int requestCode,
                                                String[] permissions, int[] grantResults) {
            // The result is ignored for a destroyed activity, but the entry is removed either way.
            if(!ActivityUtils.isActivityDestroyed(activity)){
                handlePermissionResult(activity, requestCode, permissions, grantResults);
            }
            pendingGrantFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            permissionCallbacks.remove(requestCode);
        }

        @Override
        public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
            // Unlike the permission result path, this runs whether or not the activity is
            // destroyed.
            handleActivityResult(activity, requestCode, resultCode, data);
            pendingGrantFlags.delete(requestCode);
            permissionNames.remove(requestCode);
            permissionCallbacks.remove(requestCode);
        }

        private void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            // Only the first entry of each array is read.
            String permission = permissions != null && permissions.length != 0 ? String.valueOf(permissions[0]) : null;
            // -2 is used when no result came back, as when the arrays are empty after an
            // interrupted request; it equals neither PERMISSION_GRANTED (0) nor PERMISSION_DENIED
            // (-1), so such a result takes the denied branch.
            int result = grantResults != null && grantResults.length != 0 ? grantResults[0] : -2;
            RecorderLogger.logDebug(logTag + "handlePermisReqResult -> ",
                    "permissions = ", permission, ", grantResult = " + result);

            PermissionRequestCallback callback = permissionCallbacks.get(requestCode);
            if (callback != null) {
                if (result == PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionGranted(activity, permission);
                } else {
                    // neverAsk is looked up by the registered permission name, while the callback
                    // receives the name from the result array, which is null for an empty result.
                    boolean forever = shouldShowRationale(activity, permissionNames.get(requestCode));
                    callback.onPermissionDenied(activity, permission, forever);
                }
            }
        }

        private void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            RecorderLogger.logDebug(logTag + "handlePermisReqResult -> ", "requestCode = " + requestCode, ", resultCode = " + resultCode);
            PermissionRequestCallback callback = permissionCallbacks.get(requestCode);
            if (callback == null) {
                return;
            }
            // Only the float-window request code produces a callback here; resultCode is not
            // consulted, and the setting is re-checked instead.
            if (requestCode == floatWindowRequestCode) {
                if (hasFloatWindowPermission()) {
                    callback.onPermissionGranted(activity, floatWindowPermission);
                } else {
                    // neverAsk is always false on this path.
                    callback.onPermissionDenied(activity, floatWindowPermission, false);
                }
            }
        }
    }

    /**
     * Maps a permission to its fixed request code; 0 marks an unknown permission, which no real
     * code uses, and raises IllegalArgumentException.
     */
    private static int getRequestCodeByPermission(String permission) {
        int requestCode;
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                requestCode = writeStorageRequestCode;
                break;
            case Manifest.permission.RECORD_AUDIO:
                requestCode = recordAudioRequestCode;
                break;
            // floatWindowPermission can serve as a case label because it is a compile-time
            // constant String.
            case floatWindowPermission:
                requestCode = floatWindowRequestCode;
                break;
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                requestCode = overlayRequestCode;
                break;
            default:
                requestCode = 0;
                break;
        }
        if (requestCode == 0) {
            throw new IllegalArgumentException("Failed to getRequestCodeByPermission. " + permission);
        }
        return requestCode;
    }

    /**
     * can request permission from other page's native fragment
     */
    private static void requestPermissionViaFragment(Activity activity, String permission,
                                                     PermissionRequestCallback callback) {
        // FragmentActivity hosts get the androidx fragment; on any failure there the platform
        // fragment is tried next.
        if (activity instanceof FragmentActivity) {
            try {
                // The request code is computed after the fragment is found or added, so an unknown
                // permission still attaches the fragment before throwing into the catch.
                PermisCheckSupportFragment.getOrAddFragment((FragmentActivity) activity).requestPermission(activity, permission, getRequestCodeByPermission(permission), callback);
                return;
            } catch (Exception e) {
                LogManager.getLogger()
                        .error(logTag + "Failed to request permission by PermisCheckSupportFragment. ", e);
            }
        }

        try {
            // Below M the platform fragment throws IllegalStateException for manifest permissions,
            // which lands in the catch and the direct request below.
            PermisCheckFragment.getOrAddFragment(activity).requestPermission(activity, permission, getRequestCodeByPermission(permission), callback);
        } catch (Exception e) {
            // After logging, the request is retried from the activity itself; the float-window key
            // does nothing there, and an unknown permission throws again from
            // getRequestCodeByPermission, and that exception leaves this method.
            LogManager.getLogger()
                    .error(logTag + "Failed to request permission by PermisCheckFragment. ", e);
            // fallback to activity
            openAppSettings(activity, permission);
        }
    }

    private static void openAppSettings(Activity activity, String permission) {
        // Requests the permission directly from the activity through PermissionHelper with its
        // mapped code; the float-window key and a null activity are skipped.
        if (!floatWindowPermission.equals(permission) && activity != null) {
            PermissionHelper.requestPermissions(activity, permission, getRequestCodeByPermission(permission));
        }
    }

    /**
     * Headless platform fragment used when the activity is not a FragmentActivity or the androidx
     * route failed; it owns one PermissionStateTracker and forwards its start and result callbacks
     * to it.
     */
    public static class PermisCheckFragment extends android.app.Fragment {

        /**
         * Same tag string as the androidx fragment; the two live in separate fragment managers, so
         * their lookups do not collide.
         */
        private static final String TAG = "PermisCheckFragment";

        private final PermissionObserver observer;

        public PermisCheckFragment() {
            // A tracker is created per fragment instance, so pending entries are not carried over
            // to a recreated instance.
            observer = new PermissionStateTracker();
        }

        public void requestPermission(Activity activity, String permission, int requestCode,
                                      PermissionRequestCallback callback) {
            // Direct requests are registered with needRecall false, so only
            // onRequestPermissionsResult or onActivityResult will report them.
            requestPermissionInternal(activity, permission, requestCode, callback, false);
        }

        public void requestPermissionInternal(Activity activity, String permission, int requestCode,
                                              PermissionRequestCallback callback, boolean needRecall) {
            // Registration comes first so the result handler can find the callback; the entry
            // stays registered even when the request below throws.
            observer.registerPermissionRequest(permission, requestCode, callback, needRecall);
            if (isFloatWindowPermission(permission)) {
                // Prefers the passed activity, since getActivity() is null until the fragment is
                // attached.
                requestFloatWindowIntent(activity == null ? getActivity() : activity, requestCode);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionHelper.requestPermissions(activity, permission, requestCode);
            } else {
                // requestPermissionViaFragment catches this and requests from the activity
                // directly.
                throw new IllegalStateException("Unsupported permission request operation.");
            }
        }

        public void registerPermissionObserver(String permission, PermissionRequestCallback callback) {
            // Registers with needRecall true and makes no request, so the callback fires only from
            // a later armed onPageStart; an unknown permission throws.
            observer.registerPermissionRequest(permission, getRequestCodeByPermission(permission), callback, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            // Each start lets the tracker run an armed recheck; when the host is already started,
            // commitNow runs this onStart as the fragment is added, before anything is registered.
            observer.onPageStart(getActivity());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            observer.onRequestPermissionsResult2(getActivity(), requestCode, permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            observer.onActivityResult2(getActivity(), requestCode, resultCode, data);
        }

        private static PermisCheckFragment getOrAddFragment(Activity activity) {
            // Reuses the fragment already added under TAG, so every request on one activity shares
            // a single tracker.
            PermisCheckFragment fragment =
                    (PermisCheckFragment) activity.getFragmentManager()
                            .findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermisCheckFragment();
                FragmentManager fragmentManager = activity.getFragmentManager();
                android.app.FragmentTransaction transaction = fragmentManager
                        .beginTransaction()
                        .add(fragment, TAG);
                // On N and later commitNow attaches the fragment before returning; earlier
                // releases commit asynchronously, so the returned fragment may not be attached
                // yet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    transaction.commitNowAllowingStateLoss();
                } else {
                    transaction.commitAllowingStateLoss();
                }
            }
            return fragment;
        }
    }

    /**
     * androidx counterpart of PermisCheckFragment, tried first for FragmentActivity hosts; unlike
     * it, this one requests manifest permissions on every release and flags float-window requests
     * for the page-start recheck.
     */
    public static class PermisCheckSupportFragment extends androidx.fragment.app.Fragment {

        private static final String TAG = "PermisCheckFragment";

        private final PermissionObserver observer;

        public PermisCheckSupportFragment() {
            observer = new PermissionStateTracker();
        }

        public void requestPermission(Activity activity, String permission, int requestCode,
                                      PermissionRequestCallback callback) {
            requestPermissionInternal(activity, permission, requestCode, callback, false);
        }

        public void requestPermissionInternal(Activity activity, String permission, int requestCode,
                                              PermissionRequestCallback callback, boolean needRecall) {
            if (isFloatWindowPermission(permission)) {
                // Float-window requests are always flagged for recheck, so the outcome can come
                // from onActivityResult or from the next armed onPageStart, and whichever runs
                // first removes the entry.
                observer.registerPermissionRequest(permission, requestCode, callback, true);
                requestFloatWindowIntent(activity == null ? getActivity() : activity, requestCode);
            } else {
                observer.registerPermissionRequest(permission, requestCode, callback, needRecall);
                // No version check here, unlike the platform fragment, which throws below M.
                PermissionHelper.requestPermissions(activity, permission, requestCode);
            }
        }

        public void registerPermissionObserver(String permission, PermissionRequestCallback callback) {
            // Same contract as the platform fragment's observer registration.
            observer.registerPermissionRequest(permission, getRequestCodeByPermission(permission), callback, true);
        }

        @Override
        public void onStart() {
            super.onStart();
            observer.onPageStart(getActivity());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            observer.onRequestPermissionsResult2(getActivity(), requestCode, permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            observer.onActivityResult2(getActivity(), requestCode, resultCode, data);
        }

        private static PermisCheckSupportFragment getOrAddFragment(FragmentActivity activity) {
            // Looks up TAG in the support fragment manager, which is separate from the platform
            // one that PermisCheckFragment searches.
            PermisCheckSupportFragment fragment =
                    (PermisCheckSupportFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermisCheckSupportFragment();
                androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager
                        .beginTransaction()
                        .add(fragment, TAG);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    transaction.commitNowAllowingStateLoss();
                } else {
                    transaction.commitAllowingStateLoss();
                }
            }
            return fragment;
        }
    }

    /**
     * On M and later opens the system overlay permission screen with the request code so the
     * result can be tied back; if that launch throws, or below M, OverlayUtils.openOverlaySettings
     * is used instead.
     */
    private static void requestFloatWindowIntent(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                // The package URI scopes the settings screen to this app.
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, requestCode);
                return;
            } catch (Exception e) {
                LogManager.getLogger().warn(logTag, logTag + "Failed to performRequestFloatWindowPermission. " + e.getLocalizedMessage());
            }
        }
        // Reached both below M and after a failed launch; no request code is passed on this route.
        OverlayUtils.openOverlaySettings(activity);
    }

    private static boolean isFloatWindowPermission(String permission) {
        return floatWindowPermission.equals(permission);
    }

    /**
     * Contract between the fragments and PermissionStateTracker: fragments register each request,
     * then forward onStart and their two result callbacks.
     */
    public interface PermissionObserver {
        void onPageStart(Activity activity);

        void onRequestPermissionsResult2(Activity activity, int requestCode, String[] permissions,
                                         int[] grantResults);

        void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data);

        /**
         * needRecall true marks the request for the onPageStart recheck.
         */
        void registerPermissionRequest(String forPermission, int requestCode,
                                       PermissionRequestCallback callback, boolean needRecall);
    }

    /**
     * The permission passed back is the float-window key for overlay-screen results, and may be
     * null when a permission result came back empty.
     */
    public interface PermissionRequestCallback {
        void onPermissionGranted(Activity activity, String permission);

        /**
         * neverAsk is true from requestPermission's short-circuit, false for float-window activity
         * results, and otherwise whatever shouldShowRationale returns.
         */
        void onPermissionDenied(Activity activity, String permission, boolean neverAsk);
    }

    /**
     * 使用示例：
     * <pre>
     * <code>
     *  void requestRecordPermissionPassively(Activity activity){
     *      PermissionUtil.injectPermissionObserver(
     *          activity, Manifest.permission.RECORD_AUDIO, new PermissionUtil.PermissionRequestCallback() {
     *
     *          @Override
     *          public void onPermissionGranted(Activity activity, String permission) {
     *              // 处理拿到权限的情况，例如更新标记，开始录制相关操作
     *          }
     *
     *          @Override
     *          public void onPermissionDenied(Activity activity, String permission, boolean neverAsk) {
     *              // 处理没拿到权限的情况，例如更新标记
     *          }
     *      });
     *  }
     * </code>
     * </pre>
     *
     * @param activity   onPageStart 时，需要当前的对象
     * @param permission 想要关注的权限
     * @param callback   监听到权限状态变化后的回调
     */
    public static void injectPermissionObserver(Activity activity, String permission,
                                                PermissionRequestCallback callback) {
        // FragmentActivity hosts use the androidx fragment on every release; the platform fragment
        // is used only on M and later.
        if (activity instanceof FragmentActivity) {
            PermisCheckSupportFragment.getOrAddFragment((FragmentActivity) activity).registerPermissionObserver(permission, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermisCheckFragment.getOrAddFragment(activity).registerPermissionObserver(permission, callback);
        } else {
            // Below M on a plain Activity nothing is registered and the callback is never called.
            RecorderLogger.logInfo("Cancel injectPermissionObserver.");
        }
    }

}
