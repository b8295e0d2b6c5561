/*
 * Routes in-app deep links to screens. A link is reduced to a jump path of host plus path, and
 * handleUri matches that path exactly against known paths to open a page or call a service.
 * Unmatched paths become a VIEW intent limited to this app's own package, after the scheme may be
 * swapped for a replacement taken from SchemeConfigService. canHandle says in advance whether a
 * link would be taken, using the same jump path and the same scheme swap. route chooses between a
 * hybrid web open and this dispatch, and one shared instance is reached through getInstance.
 */
package com.peltelin.driver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ModeSettingsService;
import com.didi.sdk.business.api.ChucheService;
import com.didi.sdk.business.api.SchemeConfigService;
import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.business.api.WebConfig;
import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.LogService;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.hybrid.HybridRouter;
import com.didi.sdk.foundation.map.HotMapActivity;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.StringUtils;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.gsui.more.settings.NotificationSettingsActivity;
import com.peltelin.driver.gsui.more.settings.PermissionManageActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.gsui.statedetected.StateDetectActivity;
import com.peltelin.driver.util.MainThreadUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeRouter {

    public static final String LOG_TAG = "SchemeManager";
    private static SchemeRouter instance = null;
    private static final String URL_QUERY_KEY = "url";
    private static final int DEFAULT_TIMEOUT_MS = 3000;

    private boolean enabled = false;

    /**
     * Synchronized so that concurrent first calls create only one instance; the instance is never
     * cleared afterwards.
     */
    public static synchronized SchemeRouter getInstance() {
        if (instance == null) {
            instance = new SchemeRouter();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An isHybridOpen of exactly 0 opens schemeUrl through HybridRouter with h5Url as the web URL
     * parameter; any other value, e.g. 1, parses schemeUrl and dispatches it through handleUri
     * with the given context.
     */
    public void route(Context context, int isHybridOpen, String schemeUrl, String h5Url) {
        if (0 == isHybridOpen) {
            WebConfig.Params params = new WebConfig.Params.Builder().url(h5Url).build();
            HybridRouter.open(context, schemeUrl, params);
        } else {
            handleUri(context, Uri.parse(schemeUrl));
        }
    }

    /**
     * 处理打开的 uri
     */
    public void handleUri(Uri uri) {
        handleUri(null, uri);
    }

    /**
     * 处理打开的 uri
     */
    public void handleUri(Context context, Uri uri) {
        // The jump path is host plus path: a link with host home and path /setting gives
        // home/setting, and the query string is left out.
        String jumpPath = buildJumpPath(uri);
        LogService.getInstance().debug("processSchemeUri： jumpPath：" + jumpPath + ";uri:" + uri);

        // A null uri, or one with neither host nor path, goes nowhere.
        if (StringUtils.isEmpty(jumpPath)) {
            return;
        }

        // With no caller context, the current activity is used, or the top of the activity stack
        // if the current one is finishing.
        if (context == null) {
            context = BaseRawActivity.getCurrentActivity();
            if (ActivityUtils.isFinishing((Activity) context)) {
                context = ActivityStack.getInstance().getTopActivity();
            }
        }

        // Cases match the whole jump path exactly and case-sensitively; every path not listed
        // falls through to openInExternalApp.
        switch (jumpPath) {
            case "home/changephonenum":
                DriverInfoService.getInstance().changePhoneNum();
                break;
            case "chuche":
                ChucheService.getInstance().open();
                break;
            case "home/setting":
                SettingsActivity.launch(context);
                break;
            case "home/message":
                MsgBoxActivity.start(context);
                break;
            case "setting/notificationmanager":
                NotificationSettingsActivity.actionStart(context);
                break;
            case "passport/modifypwd":
                DriverInfoService.getInstance().modifyPassword(context);
                break;
            case "web":
                // getQueryParameter already decodes the value once, so URLDecoder decodes it a
                // second time and also turns + into a space; e.g. %253A arrives as %3A and is
                // opened as a colon.
                String url = uri.getQueryParameter(URL_QUERY_KEY);
                if (!StringUtils.isEmpty(url)) {
                    try {
                        WebService.getInstance().openWeb(context, URLDecoder.decode(url, "UTF-8"));
                        LogService.getInstance().info("processSchemeUri： jump web  ");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "permis_settings":
                PermissionService.getInstance().openPermissionSettings(context, "");
                break;
            case "loc_toggle_page":
                //跳转到定位设置页面
                LocationService.getInstance().openLocationPage(context, null);
                break;
            case "setting/navigation":
                //跳转到导航设置页
                if (context == null || !(context instanceof FragmentActivity)) {
                    break;
                }

                // Scene stays 0 when it is absent or not a whole number: scene=2 gives 2, while
                // scene=abc is logged and leaves 0.
                int scene = 0;
                try {
                    String sceneStr = uri.getQueryParameter("scene");
                    if (!StringUtils.isEmpty(sceneStr)) {
                        scene = Integer.valueOf(sceneStr);
                    }
                } catch (NumberFormatException e) {
                    LogService.getInstance().error("TYPE_NAVI_SETTING-NumberFormatException");
                }

                MapSettingManager.getInstance(context).openNavigationSetting(context, scene);
                break;
            case "home/main":
                // Main is reopened only for a logged-in user while no dialog is showing; otherwise
                // the link is consumed with no effect.
                if (DriverInfoService.getInstance().isLogin() && BaseRawActivity.getCurrentDialog() == null) {
                    Intent intent = new Intent(context, MainActivity.class);
                    // Starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, which is why the flag is added only in that case.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
                break;
            case "home/caroutcheck":
                StateDetectActivity.start(context);
                break;
            case "UIApplicationOpenSettingsURLString":
                // System settings are always started in a new task, whatever kind of context is
                // used.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            // Heat map and order hall ignore the resolved context and always use the current
            // activity.
            case "heatmap":
                //跳转到热力图页面
                HotMapActivity.start(BaseRawActivity.getCurrentActivity());
                break;
            case "orderpickhall":
                //跳转到接单大厅
                OrderSelectorActivity.start(BaseRawActivity.getCurrentActivity());
                break;
            // These paths are consumed without action, which keeps them from reaching
            // openInExternalApp.
            case "orderpick/reservedetail":
            case "orderpick/reservedetail/tograb":
                //不做处理
                break;
            case "home/qrscan":
                //不做处理
                break;
            case "order":
                //跳转到订单详情页
                int orderScene = -1;
                try {
                    orderScene = Integer.parseInt(uri.getQueryParameter("scene"));
                } catch (Exception e) {
                }
                if (orderScene != -1) {
                    Intent orderIntent = new Intent(context, TripEndActivity.class);
                    orderIntent.putExtra("params_scene", orderScene);
                    orderIntent.putExtra("params_oid", uri.getQueryParameter("oid"));
                    if (!(context instanceof Activity)) {
                        orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(orderIntent);
                }
                break;
            case "setting/contactcustomerservice":
                MainThreadUtil.openCustomerService(context);
                break;
            case "modesetting":
                ModeSettingsService.getInstance().openModeSetting();
                break;
            case "setting/permissionmanager":
                PermissionManageActivity.actionStart(context);
                break;
            default:
                openInExternalApp(context, uri);
                break;
        }
    }

    /**
     * 未识别的路径交给能处理该 uri 的页面打开
     */
    private void openInExternalApp(Context context, Uri uri) {
        Uri newUri = replaceScheme(uri);

        LogService.getInstance().info("jumpToPage,newUrl:" + newUri);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Limiting the intent to this app's own package means only its own activities with a
            // matching VIEW filter can take the link; when none does, startActivity throws, the
            // catch shows a toast and the link is dropped.
            intent.setPackage(AppInfoService.getInstance().getPackageName());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(newUri);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            LogService.getInstance().info("jumpToPage,end");
        } catch (Exception e) {
            ToastService.getInstance().showToast(R.string.cannot_click_this_item);
            e.printStackTrace();
        }
    }

    /**
     * uri 的 Scheme 与配置的 Scheme 相同时替换为目标 Scheme
     */
    private Uri replaceScheme(Uri uri) {
        Uri newUri;

        String originScheme = uri.getScheme();
        String scheme = SchemeConfigService.getInstance().getScheme();
        boolean newSchemeEnable = scheme.equals(originScheme);
        if (newSchemeEnable) {
            String processedUri = SchemeConfigService.getInstance().getReplacementScheme() + uri.toString().substring(scheme.length());
            newUri = Uri.parse(processedUri);
        } else {
            newUri = uri;
        }
        return newUri;
    }


    /**
     * A null uri gives an empty string, and an empty host or path is skipped, so a link with only
     * the host web yields web.
     */
    private String buildJumpPath(Uri uri) {
        StringBuilder jumpPath = new StringBuilder();
        if (uri != null) {
            if (!StringUtils.isEmpty(uri.getHost())) {
                jumpPath.append(uri.getHost());
            }
            if (!StringUtils.isEmpty(uri.getPath())) {
                jumpPath.append(uri.getPath());
            }
        }
        return jumpPath.toString();
    }

    /**
     * URI是否能处理
     */
    public boolean canHandle(Uri uri) {
        String jumpPath = buildJumpPath(uri);
        if (StringUtils.isEmpty(jumpPath)) {
            return false;
        }
        LogService.getInstance().info("isProcessSchemeUri： jumpPath：" + jumpPath + ";uri:" + uri);

        // Only these five paths are accepted directly. Every other path, including ones that
        // handleUri handles itself such as home/setting, is judged by canResolveExternally
        // instead, so a new case in handleUri may need a matching case here.
        int type;
        switch (jumpPath) {
            case "chuche":
                type = 3;
                break;
            case "UIApplicationOpenSettingsURLString":
                type = 4;
                break;
            case "web":
                type = 1;
                break;
            case "order":
                type = 2;
                break;
            case "setting/navigation":
                type = 0;
                break;
            default:
                type = -1;
                break;
        }

        if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4) {
            return true;
        } else {
            return canResolveExternally(uri);
        }
    }

    /**
     * 其他链接在系统中是否有页面能够处理
     */
    private boolean canResolveExternally(Uri uri) {
        // Builds the same intent as openInExternalApp but only asks the top activity's
        // PackageManager whether something in this package would receive it, so the answer
        // predicts that launch.
        Uri newUri = replaceScheme(uri);
        LogService.getInstance().info("isProcessSchemeUri-jumpToPage,newUrl:" + newUri);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(AppInfoService.getInstance().getPackageName());
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(newUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Context topContext = ActivityStack.getInstance().getTopActivity();
        return intent.resolveActivity(topContext.getPackageManager()) != null;
    }

}
