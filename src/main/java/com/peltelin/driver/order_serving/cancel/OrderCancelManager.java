/*
 * Singleton that processes order cancellations from the driver through handleDriverCancel and from
 * the passenger through push messages of type 13 handled by PassengerCancelCallback. Both handlers
 * are synchronized on the instance and share lastOid, so an oid equal to the previous one is
 * dropped. The driver path, when notify is set, broadcasts locally, sends a cancel-notice
 * broadcast, opens the cancel screen if the oid is current and removes the cached order. The
 * passenger path marks the status, sends the notice, queues the oid in pendingCancels, shows a
 * screen for the current order, removes it from the cache and broadcasts. Queued oids are drained
 * one per showPendingCancel or manualCheckAndShow call.
 */
package com.peltelin.driver.order_serving.cancel;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActivityService;
import com.didi.sdk.business.api.LogService;
import com.didi.sdk.business.api.PushMessageService;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.order_serving.OrderCancelActions;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.util.MainThreadUtil;
import com.peltelin.driver.util.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 订单取消相关处理类，比如通知已被取消处理和逻辑；主动取消订单通知Activity相关处理；主动取消订单通知Receiver相关处理。
 */
public final class OrderCancelManager {

    static final String TAG = "OrderCancelManager";

    /**
     * Oids whose cancel screen is still to be launched; only the keys matter, the value is always
     * 0. Filled under the lock by handlePassengerCancel, but drained by showPendingCancel and
     * manualCheckAndShow, which are not synchronized, so a ConcurrentHashMap lets them read and
     * remove while a put runs.
     */
    private final ConcurrentHashMap<String, Integer> pendingCancels = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the JVM creates the instance once, during initialization of the holder class
     * on the first call.
     */
    public static OrderCancelManager getInstance() {
        return OrderCancelManagerHolder.INSTANCE;
    }

    /**
     * Oid of the last cancel accepted by either handler; only an immediate repeat is dropped, so
     * A, B, A processes A twice, while A, A processes it once.
     */
    private String lastOid;

    private OrderCancelManager() {
    }

    /**
     * 司机主动取消订单的处理
     */
    public synchronized void handleDriverCancel(CancelInfo info) {
        LogService.getInstance().info("OrderCancelManager handleDriverCancelOrder");
        if (info == null || StringUtils.isEmpty(info.oid)) {
            LogService.getInstance().warn(TAG, "intent or oid is null");
            return;
        }
        String oid = info.oid;
        if (StringUtils.isEqual(oid, lastOid)) return;
        this.lastOid = oid;

        boolean notify = info.notify;

        if (StringUtils.isEmpty(oid)) {
            return;
        }
        cancelOrderFlow(notify, oid);
    }

    /**
     * With notify false nothing happens here, although the caller has already recorded the oid in
     * lastOid. If the order is not cached, the broadcasts and screen still happen and only removal
     * is skipped.
     */
    private void cancelOrderFlow(boolean notify, String oid) {
        if (notify) {
            broadcastDriverCancel(oid);
            sendCancelNotice(oid);
            notifyIfCurrentOrder(oid);
            NOrderInfo info = OrderServingManager.getOrderById(oid);
            if (info == null) {
                LogService.getInstance().info("Order " + oid + " not found");
                return;
            }
            OrderServingManager.removeOrderById(oid);
        }
    }

    private void broadcastDriverCancel(String oid) {
        if (StringUtils.isEmpty(oid)) return;
        Intent intent = new Intent(OrderCancelActions.ACTION_ORDER_CANCELED_BY_DRIVER);
        intent.putExtra("params_oid", oid);
        // sendBroadcastSync runs matching local receivers on this thread before returning, so they
        // see the order still in the cache, unlike the queued broadcast on the passenger path.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcastSync(intent);
    }

    private void notifyIfCurrentOrder(String oid) {
        if (StringUtils.isEmpty(oid)) return;
        NOrderInfo orderInfo;
        String currentServingOid = null;
        try {
            orderInfo = OrderServingManager.getCurrentServingOrder();
            currentServingOid = orderInfo.mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If getCurrentServingOrder throws, currentServingOid stays null and the screen opens
        // anyway; it is skipped only when a current order exists with a different id, compared
        // ignoring case.
        if (!StringUtils.isEmpty(currentServingOid) && !oid.equalsIgnoreCase(currentServingOid)) {// 不是当前订单,不通知
            return;
        }
        openCancelActivity(oid);
    }

    private void openCancelActivity(String oid) {
        if (StringUtils.isEmpty(oid)) return;
        Intent intent = ActivityService.getInstance().newIntent(DriverApplication.getInstance()).
                putExtra("params_scene", 3).
                putExtra("params_oid", oid);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity; scene 3 is passed as is.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DriverApplication.getInstance().startActivity(intent);
    }

    private void sendCancelNotice(String oid) {
        Context context = DriverApplication.getInstance();
        // Global, not local, broadcast whose action is the package name plus a suffix, e.g.
        // package p gives p.intent.action.CANCEL_NOTICE_ALARM.
        Intent intent = new Intent(context.getPackageName() + ".intent.action.CANCEL_NOTICE_ALARM");
        intent.putExtra("params_oid", oid);
        context.sendBroadcast(intent);
    }

    /**
     * The SPI annotation registers this class as a PushMessageService.MessageHandler.
     */
    @ServiceProvider(value = PushMessageService.MessageHandler.class)
    public static class PassengerCancelCallback implements PushMessageService.MessageHandler {

        // 乘客取消订单的消息类型
        @Override
        public int getMessageType() {
            return 13;
        }

        /**
         * 乘客取消订单消息回调
         */
        @Override
        public void onMessage(String msg) throws Throwable {
            if (StringUtils.isEmpty(msg)) return;
            try {
                // The message must be JSON with an oid field; optString gives an empty value when
                // the key is missing, which isEmpty rejects. Parse errors are printed and logged,
                // not rethrown.
                JSONObject jsonObject = new JSONObject(msg);
                String oid = jsonObject.optString("oid");
                if (StringUtils.isEmpty(oid)) {
                    return;
                }
                CancelInfo info = new CancelInfo();
                info.oid = oid;
                OrderCancelManager.getInstance().handlePassengerCancel(info);
            } catch (Exception e) {
                e.printStackTrace();
                LogService.getInstance().info("ps pasnger cancel err");
            }


        }
    }


    /**
     * Synchronized on the manager, like handleDriverCancel, so no two cancels interleave.
     */
    public synchronized void handlePassengerCancel(CancelInfo info) {
        LogService.getInstance().info("OrderCancelManager handlePassengerCancelOrder");
        if (info == null || StringUtils.isEmpty(info.oid)) {
            LogService.getInstance().warn(TAG, "intent or oid is null");
            return;
        }

        if (StringUtils.isEqual(info.oid, lastOid)) {
            return;
        }

        this.lastOid = info.oid;

        // Order matters: the oid is queued before showCancelIfCurrent so showPendingCancel can
        // find it, and the cached order is removed only after its status was set and the screen
        // handled.
        OrderServingManager.setOrderStatus(info.oid, 7);
        sendCancelNotice(info.oid);
        pendingCancels.put(info.oid, 0);
        showCancelIfCurrent(info);
        OrderServingManager.removeOrderById(info.oid);
        // sendBroadcast queues delivery, so receivers run later, after the order has left the
        // cache.
        broadcastPassengerCancel(info.oid);
    }

    private void showCancelIfCurrent(CancelInfo info) {
        if (info == null || StringUtils.isEmpty(info.oid)) return;

        String currentServingOid = null;
        try {
            NOrderInfo orderInfo = OrderServingManager.getCurrentServingOrder();
            currentServingOid = orderInfo.mOrderId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a non-current order the method returns here and its oid stays in pendingCancels
        // until a later showPendingCancel or manualCheckAndShow picks it up.
        if (!StringUtils.isEmpty(currentServingOid) && !info.oid.equalsIgnoreCase(currentServingOid)) {// 不是当前订单,不通知
            return;
        }
        MainThreadUtil.cancelPending();
        showPendingCancel();
    }

    /**
     * Launches the cancel screen for one queued oid unless that screen is already on top, in which
     * case the oid stays queued. The key taken is whatever the map's iterator yields first, not
     * necessarily the oldest; e.g. with A and B queued, one is launched and removed and the other
     * waits.
     */
    public void showPendingCancel() {
        boolean foreground = isCancelActivityShowing();// 防止连续被取消,产生页面叠加
        if (pendingCancels.keySet().iterator().hasNext() && !foreground) {
            String oid = pendingCancels.keySet().iterator().next();
            Intent cancelIntent = ActivityService.getInstance().newIntent(DriverApplication.getInstance()).
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("params_oid", oid);
            cancelIntent.putExtra("params_scene", 3);
            DriverApplication.getInstance().startActivity(cancelIntent);
            // Removed only after the launch.
            LogService.getInstance().info("onOrderCanceled -> action" + pendingCancels.remove(oid));
        }
    }

    /**
     * Same as showPendingCancel but without the on-top check, so it launches even when a cancel
     * screen is already showing; logs when nothing is queued.
     */
    public void manualCheckAndShow() {
        if (pendingCancels.keySet().iterator().hasNext()) {
            String oid = pendingCancels.keySet().iterator().next();
            Intent cancelIntent = ActivityService.getInstance().newIntent(DriverApplication.getInstance()).
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("params_oid", oid);
            cancelIntent.putExtra("params_scene", 3);
            DriverApplication.getInstance().startActivity(cancelIntent);
            LogService.getInstance().info("manualCheckAndShow -> action" + pendingCancels.remove(oid));
        } else {
            LogService.getInstance().info("manualCheckAndShow -> action cancel map is NULL");
        }
    }


    public void broadcastPassengerCancel(String oid) {
        if (StringUtils.isEmpty(oid)) return;
        Intent intent = new Intent(OrderCancelActions.ACTION_ORDER_CANCEL_BY_PASSENGER);
        intent.putExtra("params_oid", oid);
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).
                sendBroadcast(intent);
    }

    /**
     * Compares the top BaseRawActivity's class name with the component of the same intent used to
     * launch the cancel screen; returns false if there is no top activity, no intent or no
     * component.
     */
    private static boolean isCancelActivityShowing() {
        BaseRawActivity topActivity = BaseRawActivity.getTopActivity();
        if (topActivity == null) return false;
        Intent cancelIntent = ActivityService.getInstance().newIntent(DriverApplication.getInstance());
        if (cancelIntent == null) return false;
        ComponentName component = cancelIntent.getComponent();
        if (component == null) return false;
        String className = component.getClassName();
        String topActivityClassName = topActivity.getClass().getName();
        return topActivityClassName.equals(className);
    }

    private static final class OrderCancelManagerHolder {
        private static final OrderCancelManager INSTANCE = new OrderCancelManager();
    }
}
