/*
 * Keeps a map-router presenter in step with the driver's current order and passes its route events
 * on to a listener. onCreate creates the view, takes the router presenter from it and registers a
 * local broadcast receiver on the activity context, and onDestroy unregisters that receiver.
 * syncOrderRoute reads the current order, loads session and order details into the router, and
 * then installs one of three route-source objects chosen by the order's business state. Those
 * sources take the start and end points from the order, send planning and removal events to the
 * Callback, send voice text to TTS and send locations to NaviLocationDispatcher. When an
 * order-status broadcast arrives, an active route is cleared; if no route is active, the route is
 * rebuilt through syncOrderRoute.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.default_;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NaviLocation;
import com.didi.common.navigation.data.NaviParams;
import com.didi.sdk.business.api.DriverSession;
import com.didi.sdk.business.api.TtsService;
import com.didichuxing.map.maprouter.sdk.base.ExtendedRouteSource;
import com.didichuxing.map.maprouter.sdk.base.FullRouteSource;
import com.didichuxing.map.maprouter.sdk.base.MapRouterContract;
import com.didichuxing.map.maprouter.sdk.base.OrderPassengerInfo;
import com.didichuxing.map.maprouter.sdk.base.RouteEndpoint;
import com.didichuxing.map.maprouter.sdk.base.RouteWayPoint;
import com.didichuxing.map.maprouter.sdk.base.SimpleRouteSource;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.orderflow.common.component.map.location.NaviLocationDispatcher;
import com.peltelin.driver.gsui.orderflow.common.component.map.view.IFlowMapView;
import com.peltelin.driver.orderflow.MapRouterHolder;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.order.manager.OrderManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;
import com.peltelin.driver.sdk.mvp.IPresenter;
import com.peltelin.driver.sdk.util.StringUtils;

import java.util.List;

/**
 * Other code reaches the router through the MapRouterHolder getter; mView is the IFlowMapView
 * inherited from IPresenter, and every lifecycle hook forwards to it.
 */
public class FlowMapPresenter extends IPresenter<IFlowMapView> implements MapRouterHolder {

    private static final String LOG_PREFIX = "FlowMapPresenter -> ";
    /**
     * Optional listener; the full and extended sources check it for null before notifying, so
     * route events that arrive before setCallback is called are dropped.
     */
    private Callback callback;
    /**
     * Null until onCreate reads it from the view; initMapRouter and handleOrderStatusChanged log
     * and return while it is still null.
     */
    private MapRouterContract.Presenter mapRouter;
    /**
     * Created with the presenter, so onCreate and onDestroy register and unregister the same
     * instance.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver();


    public FlowMapPresenter(final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view's onCreate runs before getPresenter is called, so the router is read from a
        // view that has already been created.
        mView.onCreate(savedInstanceState);
        mapRouter = mView.getPresenter();
        // Registered on the provider's activity context; onDestroy unregisters it through the same
        // provider.
        receiver.register(ActivityContextProvider.getActivityContext());
    }

    @default_
    public MapRouterContract.Presenter getMapRouterPresenter() {
        // Returns null if called before onCreate has run.
        return mapRouter;
    }

    @Override
    protected void onStart() {
        mView.onStart();
    }

    @Override
    protected void onResume() {
        mView.onResume();
    }

    @Override
    protected void onPause() {
        mView.onPause();
    }

    @Override
    protected void onStop() {
        mView.onStop();
    }

    @Override
    protected void onDestroy() {
        // After unregistering, no further broadcast can start route work against a view that is
        // being destroyed.
        receiver.unregister(ActivityContextProvider.getActivityContext());
        mView.onDestroy();
    }

    /**
     * Sync order route.
     */
    final void syncOrderRoute() {
        // With no current order nothing changes, and the router keeps whatever route source it
        // already has.
        NOrderInfo order = OrderManager.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }
        // The router's parameters are refreshed on every sync, before the route source is
        // replaced.
        initMapRouter(order);
        // The business state picks the source: 1 gives ExtendedRouteCallback, 2 gives
        // SimpleRouteCallback and 4 gives FullRouteCallback; any other value leaves the router's
        // current source in place.
        switch (order.getBizState()) {
            case 1:
                routeToPickup(order);
                break;

            case 2:
                routeToDestination(order);
                break;

            case 4:
                routeDefault(order);
                break;

            default:
                break;
        }
    }

    /**
     * Init map router.
     */
    void initMapRouter(@default_ NOrderInfo order) {
        // Logs and returns without touching the router when either the router or the order is
        // missing.
        if (mapRouter == null || order == null) {
            AppLogger.getInstance().log("BaseFlowMapPresenter->initMapRouter: order or map is null");
            return;
        }

        // Session values are read again from DriverSession on every call, and extraInfo is set to
        // null explicitly.
        NaviParams options = new NaviParams();
        options.extraInfo = null;
        options.driverId = DriverSession.getInstance().getDriverId();
        options.token = DriverSession.getInstance().getToken();
        options.phone = DriverSession.getInstance().getPhone();
        mapRouter.setNaviParams(options);
        mapRouter.setOrderId(order.mOrderId);
        // The same fixed business type is sent for every order, whatever its state.
        mapRouter.setBizType(260);
        mapRouter.setOrderStatus(order.mStatus);
        mapRouter.setAppVersion(DriverApplication.getInstance().getAppVersion());

        // Carries the order's passenger id, turned into a string with String.valueOf, together
        // with the order id.
        OrderPassengerInfo driverInfo = new OrderPassengerInfo();
        driverInfo.setPassengerId(String.valueOf(order.passenger_id));
        driverInfo.setOrderId(order.mOrderId);
        mapRouter.setPassengerInfo(driverInfo);
        AppLogger.getInstance().log("BaseFlowMapPresenter->initMapRouter:" + order.mOrderId + ", " + order.mStatus);
    }


    /**
     * Each route method wraps the order in a new source object that keeps that order reference, so
     * later order changes reach the router only through another sync.
     */
    private void routeToPickup(NOrderInfo order) {
        mapRouter.setRouteSource(new ExtendedRouteCallback(order));
    }

    private void routeToDestination(NOrderInfo order) {
        mapRouter.setRouteSource(new SimpleRouteCallback(order));
    }

    private void routeDefault(NOrderInfo order) {
        mapRouter.setRouteSource(new FullRouteCallback(order));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 路径状态回调
     */
    public interface Callback {
        void onRouteReady();

        void onRouteCleared();
    }

    /**
     * Full route callback.
     */
    private class FullRouteCallback implements FullRouteSource {

        protected NOrderInfo orderInfo;

        /**
         * Instantiates a new Full route callback.
         *
         * @param order the order
         */
        public FullRouteCallback(NOrderInfo order) {
            orderInfo = order;
        }

        @Override
        @default_
        public RouteEndpoint getStartPoint() {
            // Logging happens only when the address is present, but the endpoint is built either
            // way; LatLng takes latitude first, so mFromLat 39.9 and mFromLng 116.4 become
            // LatLng(39.9, 116.4).
            if (orderInfo != null && orderInfo.mFromAddr != null) {
                AppLogger.getInstance().info("路径刷新，起点名称：" + orderInfo.mFromAddr + "，经度（lng）：" +
                        orderInfo.mFromLng + "，纬度(lat)：" + orderInfo.mFromLat);
            }
            return new RouteEndpoint(new LatLng(orderInfo.mFromLat,
                    orderInfo.mFromLng), orderInfo.mFromAddr,
                    orderInfo.mFromPoiId);
        }

        @Override
        @default_
        public RouteEndpoint getEndPoint() {
            // Mirrors getStartPoint using the destination fields of the order.
            if (orderInfo != null && orderInfo.mToAddr != null) {
                AppLogger.getInstance().info("路径刷新，目的地名称：" + orderInfo.mToAddr + "，经度（lng）：" +
                        orderInfo.mToLng + "，纬度(lat)：" + orderInfo.mToLat);
            }
            return new RouteEndpoint(new LatLng(orderInfo.mToLat,
                    orderInfo.mToLng), orderInfo.mToAddr,
                    orderInfo.mToPoiId);
        }

        @Override
        public List<RouteWayPoint> getWayPoints() {
            return null;
        }

        @Override
        public void onDistanceChanged(int distance) {

        }

        @Override
        public void onRoutePlanned() {
            if (callback != null) {
                callback.onRouteReady();
            }
        }

        @Override
        public void onRoutePointsChanged(LatLng start, LatLng end) {

        }

        @Override
        public void onWayPointEvent(RouteWayPoint marker) {

        }

        @Override
        public void onWayPointStateChanged(RouteWayPoint marker, boolean isClick) {

        }

        @Override
        public void onRouteRemoved() {
            if (callback != null) {
                callback.onRouteCleared();
            }
        }

        @Override
        public void onVoiceText(String address) {
            // Hands the router's voice text to the TTS service, always with the same second
            // argument.
            TtsService.getInstance().speak(address, 2);
        }

        @Override
        public void onLocationChanged(NaviLocation location) {
            // Passes each navigation location to NaviLocationDispatcher so that listeners outside
            // the map can receive it.
            NaviLocationDispatcher.dispatch(location);
        }

        @Override
        public boolean useCustomRoute() {
            // Returning false tells the router not to use a custom route for this source.
            return false;
        }

    }

    /**
     * Simple route callback.
     */
    private class SimpleRouteCallback implements SimpleRouteSource {

        protected NOrderInfo orderInfo;

        /**
         * Instantiates a new Simple route callback.
         *
         * @param order the order
         */
        public SimpleRouteCallback(NOrderInfo order) {
            orderInfo = order;
        }

        @Override
        @default_
        public RouteEndpoint getStartPoint() {
            if (orderInfo != null && orderInfo.mFromAddr != null) {
                AppLogger.getInstance().info("路径刷新，起点名称：" + orderInfo.mFromAddr + "，经度（lng）：" +
                        orderInfo.mFromLng + "，纬度(lat)：" + orderInfo.mFromLat);
            }
            return new RouteEndpoint(new LatLng(orderInfo.mFromLat,
                    orderInfo.mFromLng), orderInfo.mFromAddr,
                    orderInfo.mFromPoiId);
        }

        @default_
        @Override
        public RouteEndpoint getEndPoint() {
            if (orderInfo != null && orderInfo.mToAddr != null) {
                AppLogger.getInstance().info("路径刷新，目的地名称：" + orderInfo.mToAddr + "，经度（lng）：" +
                        orderInfo.mToLng + "，纬度(lat)：" + orderInfo.mToLat);
            }
            return new RouteEndpoint(new LatLng(orderInfo.mToLat,
                    orderInfo.mToLng), orderInfo.mToAddr,
                    orderInfo.mToPoiId);
        }

        @Override
        public List<RouteWayPoint> getWayPoints() {
            return null;
        }
    }

    /**
     * Extended route callback.
     */
    private class ExtendedRouteCallback implements ExtendedRouteSource {

        protected NOrderInfo orderInfo;

        /**
         * Instantiates a new Extended route callback.
         *
         * @param order the order
         */
        public ExtendedRouteCallback(NOrderInfo order) {
            orderInfo = order;
        }

        @default_
        @Override
        public RouteEndpoint getStartPoint() {
            if (orderInfo != null && orderInfo.mFromAddr != null) {
                AppLogger.getInstance().info("路径刷新，起点名称：" + orderInfo.mFromAddr + "，经度（lng）：" +
                        orderInfo.mFromLng + "，纬度(lat)：" + orderInfo.mFromLat);
            }
            return new RouteEndpoint(new LatLng(orderInfo.mFromLat,
                    orderInfo.mFromLng), orderInfo.mFromAddr,
                    orderInfo.mFromPoiId);
        }

        @default_
        @Override
        public RouteEndpoint getEndPoint() {
            if (orderInfo != null && orderInfo.mToAddr != null) {
                AppLogger.getInstance().info("路径刷新，目的地名称：" + orderInfo.mToAddr + "，经度（lng）：" +
                        orderInfo.mToLng + "，纬度(lat)：" + orderInfo.mToLat);
            }
            return new RouteEndpoint(new LatLng(orderInfo.mToLat,
                    orderInfo.mToLng), orderInfo.mToAddr,
                    orderInfo.mToPoiId);
        }

        @Override
        public void onRoutePlanned() {
            if (callback != null) {
                callback.onRouteReady();
            }
        }

        @Override
        public boolean useCustomPickupRoute() {
            return false;
        }

        @Override
        public void onDistanceChanged(int distance) {

        }

        @Override
        public List<RouteWayPoint> getPassWayPoints() {
            // No pass-through waypoints are supplied.
            return null;
        }

        @Override
        public void onRoutePointsChanged(LatLng start, LatLng end) {

        }

        @Override
        public void onVoiceBroadcast(String address) {
            // Speaks the broadcast address through TTS with the same second argument as the full
            // source.
            TtsService.getInstance().speak(address, 2);
        }

        @Override
        public void onOrderIdChanged(String oid) {

        }

        @Override
        public void onLocationChanged(NaviLocation location) {
            // Same location forwarding as the full source.
            NaviLocationDispatcher.dispatch(location);
        }

        @Override
        public void onRouteRemoved() {
            if (callback != null) {
                callback.onRouteCleared();
            }
        }
    }

    /**
     * Declared as an inner class so it can reach mapRouter and syncOrderRoute of the enclosing
     * presenter; because it reuses the Android class name, the superclass has to be fully
     * qualified.
     */
    class BroadcastReceiver extends android.content.BroadcastReceiver {

        private BroadcastReceiver() {
        }

        void register(Context context) {
            // Four actions are registered; action_map_push_req reaches onReceive and is logged,
            // but no branch acts on it.
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_order_status_changed");
            filter.addAction("action_order_finish_success");
            filter.addAction("action_map_push_req");
            filter.addAction("action_order_serving_activity_finished");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        void unregister(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is ignored before anything is logged.
            if (intent == null || StringUtils.isEmpty(intent.getAction())) {
                return;
            }
            String action = intent.getAction();
            AppLogger.getInstance().info(LOG_PREFIX + "onReceive action: " + action);
            // The serving-activity-finished and finish-success actions share one handler; status
            // changes take the other branch.
            if ("action_order_serving_activity_finished".equals(action)
                    || "action_order_finish_success".equals(action)) {
                handleOrderFinished();
            } else if ("action_order_status_changed".equals(action)) {
                handleOrderStatusChanged();
            }
        }

        void handleOrderFinished() {
            // A route is cleared only when one is active, and clearRoute is given a callback that
            // holds this receiver.
            if (mapRouter.isRouteActive()) {
                mapRouter.clearRoute(new OrderFinishedRouteCallback(this));
            }
        }

        final void handleOrderStatusChanged() {
            // A broadcast that arrives before onCreate has set the router is logged and ignored.
            if (mapRouter == null) {
                AppLogger.getInstance().log(LOG_PREFIX + "handleOrderStatusChanged-> presenter is null");
                return;
            }
            // For example, a status change with an active route calls clearRoute with a
            // StatusChangedRouteCallback; with no active route, syncOrderRoute runs at once, then
            // initMapRouter, and then the business-state switch installs a new source.
            boolean isRouterHandled = mapRouter.isRouteActive();
            AppLogger.getInstance().log(LOG_PREFIX + "handleOrderStatusChanged->" + isRouterHandled);
            if (isRouterHandled) {
                mapRouter.clearRoute(new StatusChangedRouteCallback(this));
            } else {
                syncOrderRoute();
            }
        }
    }
}
