/*
 * Turns internal order and car-status local broadcasts into two outgoing actions whose names start
 * with the app's package name. onReceive picks a builder by action; each builder returns an Intent
 * or null. dispatch drops null, adds the driver's phone, resends through LocalBroadcastManager and
 * then logs. Car-status changes also arrive through the CarStatusManager listener that the static
 * block adds when the class loads. register subscribes a separate instance to the eight incoming
 * actions.
 */
package com.peltelin.driver.orderflow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverLoginState;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.log.AppLogger;

/**
 * 司机状态相关广播：司机接单状态、订单状态变化
 */
public class StatusBroadcaster extends BroadcastReceiver implements CarStatusManager.StatusListener {

    public static final String EXTRA_USER_STATE = "user_state";
    public static final String EXTRA_ORDER_STATE = "order_state";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_ORDER_ID = "order_id";
    /**
     * Used both as the default when a status extra is missing and as the status sent for order
     * errors.
     */
    public static final int INVALID_STATUS = -1;

    /**
     * Not compile-time constants, because they are built from the package name in the static
     * block.
     */
    public static final String ACTION_USER_STATE_CHANGED; // 司机接单状态变化
    public static final String ACTION_ORDER_STATE_CHANGED; // 订单状态变化

    static {
        // Runs on first class load, which reading an ACTION_ constant or calling register
        // triggers; that instance only handles car-status changes, not incoming intents.
        CarStatusManager.getInstance().addListener(new StatusBroadcaster());
        ACTION_USER_STATE_CHANGED = DriverApplication.getInstance().getPackageName() + ".action.DRIVER_USER_STATE_CHANGED";
        ACTION_ORDER_STATE_CHANGED = DriverApplication.getInstance().getPackageName() + ".action.DRIVER_ORDER_STATE_CHANGED";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Stays null for any action not listed below, and dispatch then sends nothing.
        Intent broadcastIntent = null;
        switch (action) {
            case "action_order_finish_success":
                broadcastIntent = buildOrderFinishIntent(intent);
                break;
            // A grabbed order carries the same status bundle as any other status change.
            case "action_order_grab_success":
            case "action_order_status_changed":
                broadcastIntent = buildOrderStatusIntent(intent);
                break;
            case "action_car_status_online":
            case "action_car_status_offline":
                // Ignores the incoming intent and reads the current online state from
                // CarStatusManager instead.
                broadcastIntent = buildCarStatusIntent();
                break;
            case "action_order_status_error":
                broadcastIntent = buildOrderErrorIntent(intent);
                break;
            case "action_order_canceled_by_driver":
            // Both cancellation sources map to the same outgoing order state, 7.
            case "action_order_cancel_by_passenger":
                broadcastIntent = buildOrderCanceledIntent(intent);
                break;
            default:
                break;
        }

        dispatch(broadcastIntent);
    }

    private Intent buildOrderFinishIntent(Intent intent) {
        Intent broadcastIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        // getStringExtra yields null when the order id extra is missing, and the intent is still
        // sent with a null id.
        broadcastIntent.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        // A finished order is reported as state 5.
        broadcastIntent.putExtra(EXTRA_ORDER_STATE, 5);
        return broadcastIntent;
    }

    private Intent buildOrderStatusIntent(Intent intent) {
        // step.1 extract data
        Bundle bundle = intent.getBundleExtra("parameter_status_changed_bundle");
        if (bundle == null) {
            // Without the status bundle nothing is broadcast.
            return null;
        }
        String orderId = bundle.getString("parameter_order_change_oid", null);
        // A missing status falls back to INVALID_STATUS (-1).
        int orderStatus = bundle.getInt("parameter_order_change_status", INVALID_STATUS);
        // Only the order id is checked, so an order with a missing status is still broadcast with
        // -1.
        if (TextUtils.isEmpty(orderId)) { // include invalid status
            return null;
        }

        // step.2 fill broadcast intent
        Intent broadcastIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        broadcastIntent.putExtra(EXTRA_ORDER_ID, orderId);
        broadcastIntent.putExtra(EXTRA_ORDER_STATE, orderStatus);
        return broadcastIntent;
    }

    private Intent buildOrderErrorIntent(Intent intent) {
        Intent broadcastIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        broadcastIntent.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        // Errors carry no real status; receivers see -1.
        broadcastIntent.putExtra(EXTRA_ORDER_STATE, INVALID_STATUS);
        return broadcastIntent;
    }

    private Intent buildOrderCanceledIntent(Intent intent) {
        Intent broadcastIntent = new Intent(ACTION_ORDER_STATE_CHANGED);
        broadcastIntent.putExtra(EXTRA_ORDER_ID, intent.getStringExtra("params_oid"));
        broadcastIntent.putExtra(EXTRA_ORDER_STATE, 7);
        return broadcastIntent;
    }

    private Intent buildCarStatusIntent() {
        Intent broadcastIntent = new Intent(ACTION_USER_STATE_CHANGED);
        broadcastIntent.putExtra(EXTRA_USER_STATE,
                CarStatusManager.getInstance().isOnline() ? 1 : 0);
        return broadcastIntent;
    }

    private void dispatch(Intent intent) {
        if (intent == null) {
            return;
        }

        // Added here so every outgoing intent carries the current driver phone, whatever builder
        // made it.
        intent.putExtra(EXTRA_PHONE, DriverLoginState.getInstance().getPhone());
        // Uses the application instance, so the broadcast does not depend on the context passed to
        // onReceive.
        LocalBroadcastManager.getInstance(DriverApplication.getInstance()).sendBroadcast(intent);

        // Logging runs after sending and reads the values back from the sent intent's extras.
        logBroadcast(intent);
    }

    @Override
    public void onOnlineChanged(boolean online) {
        dispatch(buildCarStatusIntent());
    }

    @Override
    public void onListenModeChanged(boolean mode) {
        // The mode value is not used; the current online state is rebroadcast, as for online
        // changes.
        dispatch(buildCarStatusIntent());
    }

    private static void registerActions(Context context) {
        // A new instance, separate from the one the static block gives to CarStatusManager.
        StatusBroadcaster statusBroadcaster = new StatusBroadcaster();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_order_finish_success");
        intentFilter.addAction("action_order_status_changed");
        intentFilter.addAction("action_order_canceled_by_driver");
        intentFilter.addAction("action_order_cancel_by_passenger");
        intentFilter.addAction("action_order_status_error");
        intentFilter.addAction("action_car_status_online");
        intentFilter.addAction("action_car_status_offline");
        intentFilter.addAction("action_order_grab_success");
        LocalBroadcastManager.getInstance(context).registerReceiver(statusBroadcaster, intentFilter);
    }

    public static void register(Context context) {
        // Each call registers one more receiver with LocalBroadcastManager, so calling it twice
        // forwards each incoming event twice.
        registerActions(context);
    }

    private void logBroadcast(Intent intent) {
        final String action = intent.getAction();
        final String phone = intent.getStringExtra(EXTRA_PHONE);
        // Both status extras are read with a -1 default, but only the one that matches the action
        // is written to the log.
        final int userStatus = intent.getIntExtra(EXTRA_USER_STATE, INVALID_STATUS);
        final int orderStatus = intent.getIntExtra(EXTRA_ORDER_STATE, INVALID_STATUS);
        final String orderId = intent.getStringExtra(EXTRA_ORDER_ID);

        StringBuilder sb = new StringBuilder();
        // Example for a car-status intent: "StatusBroadcaster action
        // =<pkg>.action.DRIVER_USER_STATE_CHANGED ,phone = <phone> ,userStatus = 1".
        sb.append("StatusBroadcaster").append(" action =").append(action)
                .append(" ").append(",phone = ").append(phone)
                .append(ACTION_USER_STATE_CHANGED.equalsIgnoreCase(action)
                        ? " ,userStatus = " + userStatus
                        : " , orderStatus = " + orderStatus + " , oid = " + orderId);

        AppLogger.getInstance().log(sb.toString());
    }
}
