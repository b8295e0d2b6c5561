/*
 * Keeps the current serving order and the services around it; static helpers delegate to
 * OrderCache, ServingPrefs, ServingNotification and flow classes, while instances drive one
 * serving session. handleIntent resolves the intent's order from the cache, makes it current and
 * points location reporting at it. attachServing then builds and starts a ServingController, but
 * only once a current order exists. getStateController and stopServing act on that controller and
 * do nothing useful before attach. A static listener registered at class load clears the cache and
 * the daemon flag when the driver stops working.
 */
package com.peltelin.driver.order_serving;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.DriverStatusService;
import com.didi.sdk.business.api.LocationReportService;
import com.didi.sdk.business.api.LogService;
import com.didi.sdk.business.api.broadorder.util.BroadOrderConverter;
import com.didi.sdk.foundation.net.ResponseCallback;
import com.peltelin.driver.order_serving.serving.detail.OrderDetailFetcher;
import com.peltelin.driver.order_serving.serving.model.OrderDetailResponse;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.ordercache.OrderNULLException;
import com.peltelin.driver.order_serving.serving.servingcontroller.ServingController;
import com.peltelin.driver.order_serving.serving.servingcontroller.impl.ServingControllerImpl;
import com.peltelin.driver.order_serving.serving.statecontroller.ServingStateController;
import com.peltelin.driver.order_serving.serving.util.OrderDetailLoader;
import com.peltelin.driver.order_serving.serving.util.ServingNotification;
import com.peltelin.driver.order_serving.serving.util.ServingPrefs;
import com.peltelin.driver.order_serving.serving.util.TripEndFlow;
import com.peltelin.driver.orderflow.IOrderServingCallbacks;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.util.StringUtils;

/**
 * 服务订单管理器
 * <p>
 * 负责订单数据缓存与接口调用，业务处理由各个Controller处理
 */
public class OrderServingManager {
    private static final DriverStatusService.StatusListener statusListener =
            (working) -> handleStatusChange(working);

    static {
        // Runs once, when the class is first initialized by any static call or instance creation,
        // so exactly one listener is registered for the whole process.
        DriverInfoService.getInstance().addListener(statusListener);
    }

    private ServingController servingController;

    /**
     * Only the off-work transition matters: all cached orders are dropped and daemon_service is
     * reset to false; going on work changes nothing.
     */
    private static void handleStatusChange(boolean working) {
        if (!working) {
            clearOrderCache();
            setDaemonServiceEnabled(false);
        }
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    /**
     * Throws a plain Exception when no order can be resolved, and location reporting is then left
     * untouched; mode 1 is passed as is.
     */
    public void handleIntent(Intent intent) throws Exception {

        NOrderInfo order = resolveOrder(intent);
        if (order == null) throw new Exception("orde can not be null");

        LocationReportService.getInstance().setOrder(BroadOrderConverter.convert(order));
        LocationReportService.getInstance().setMode(1);
    }

    /**
     * 取出intent指定的订单，不是当前订单时从缓存中取出并设为当前订单
     */
    private NOrderInfo resolveOrder(Intent intent) {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        String oid = null;
        if (intent != null) {
            oid = intent.getStringExtra("params_oid");
        }
        // The cache is consulted when there is no current order or the intent names a different
        // oid. Example: current A, extra B gives B as current; extra missing keeps A. A cache miss
        // returns null and still overwrites the current order.
        if (currentOrder == null || (!StringUtils.isEmpty(oid) && !oid.equals(currentOrder.mOrderId))) {
            NOrderInfo info = OrderCache.getInstance().getOrder(oid);
            OrderCache.getInstance().setCurrentOrder(info);
            currentOrder = info;
        }
        return currentOrder;
    }

    /**
     * Returns null until attachServing has created a controller.
     */
    public ServingStateController getStateController() {
        if (servingController != null) {
            return servingController.getStateController();
        }
        return null;
    }

    public void stopServing() {
        if (servingController != null) {
            servingController.stop();
        }
    }

    /**
     * Returns silently without a current order, so handleIntent should have made one current
     * first; each call builds a fresh controller bound to the activity and starts it with the
     * intent.
     */
    public void attachServing(Intent intent, FragmentActivity activity) {
        if (OrderCache.getInstance().getCurrentOrder() == null) return;

        LogService.getInstance().info("OrderServingActivity onAttachedToWindow");
        servingController = new ServingControllerImpl(activity);
        servingController.start(intent);
    }

    /**
     * Only the current pointer is cleared; the order's entry stays in OrderCache until removed by
     * oid or cleared.
     */
    public void clearOrder() {
        OrderCache.getInstance().setCurrentOrder(null);
        LocationReportService.getInstance().stop();
        LocationReportService.getInstance().setOrder(null);
    }

    /**
     * Throws OrderNULLException instead of returning null; OrderCancelManager catches it as
     * Exception and treats it as no current order.
     */
    public static NOrderInfo getCurrentServingOrder() throws Exception {
        NOrderInfo currentOrder = OrderCache.getInstance().getCurrentOrder();
        if (currentOrder == null) {
            throw new OrderNULLException("getCurrentServingOrder can not be null");
        }
        return currentOrder;
    }

    public static void fetchOrderDetail(String oid, ResponseCallback<OrderDetailResponse> callback) {
        new OrderDetailFetcher().fetch(oid, callback);
    }

    public static void finishTrip(FragmentActivity activity, NOrderInfo orderInfo,
                                  IOrderServingCallbacks.ITripEndCallback callback, Bundle extras) {
        new TripEndFlow(activity, orderInfo, callback, extras).start();
    }

    /**
     * Stored under daemon_service with default false; handleStatusChange writes false when the
     * driver goes off work.
     */
    public static boolean isDaemonServiceEnabled() {
        return ServingPrefs.getInstance().getBoolean("daemon_service", false);
    }

    public static void setDaemonServiceEnabled(boolean enabled) {
        ServingPrefs.getInstance().putBoolean("daemon_service", enabled);
    }

    public static String getServingTag() {
        return ServingPrefs.getInstance().getTag();
    }

    public static void showServingNotification(Activity activity) {
        ServingNotification.show(activity);
    }

    public static void cancelServingNotification() {
        ServingNotification.cancel();
    }

    public static boolean hasServingNotification() {
        return ServingNotification.isShowing();
    }

    public static void loadOrderWithCallback(FragmentActivity activity, NOrderInfo orderInfo,
                                             IOrderServingCallbacks.LoadCallback loadCallback, IOrderServingCallbacks.ITripEndCallback callback) {
        // A null activity or order returns at once and no callback fires; otherwise
        // OrderDetailLoader loads by the order's id and reports to loadCallback.
        if (activity == null || orderInfo == null) return;
        new OrderDetailLoader(activity, loadCallback).load(orderInfo.mOrderId);
    }

    public static NOrderInfo getOrderById(String oid) {
        return OrderCache.getInstance().getOrder(oid);
    }

    public static void removeOrderById(String oid) {
        OrderCache.getInstance().removeOrder(oid);
    }

    public static void clearOrderCache() {
        OrderCache.getInstance().clear();
    }

    /**
     * Writes the status into the cached order; OrderCancelManager passes 7 here for a passenger
     * cancel.
     */
    public static void setOrderStatus(String oid, int status) {
        OrderCache.getInstance().setStatus(oid, status);
    }

}
