/*
 * Robolectric tests of StatusBroadcaster, which turns the app's local broadcasts into its own
 * outgoing broadcasts. The online and offline car status broadcasts come out as a user-state
 * broadcast carrying 1 or 0 and the logged-in phone. A grab-success broadcast, whose bundle holds
 * an oid and a status, comes out as an order-state broadcast with that id and state. Each sent
 * broadcast is followed by idling the main looper, since LocalBroadcastManager.sendBroadcast
 * delivers on the main looper rather than inline.
 */
package com.peltelin.driver.orderflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.TestApp;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.DriverApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatusBroadcasterTest {
    @Test
    public void carStatusChangesGoOutAsTheDriversUserStateWithTheirPhone() {
        DriverApplication app = TestApp.start(true);
        TestApp.logIn("uid-1", "13800000000", "token-status");
        // The login's city makes the app fetch the online state; its answer comes before these.
        TestApp.finishRequests();
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        List<String> heard = new ArrayList<>();
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getIntExtra(StatusBroadcaster.EXTRA_USER_STATE, -1) + " "
                        + intent.getStringExtra(StatusBroadcaster.EXTRA_PHONE));
            }
        }, new IntentFilter(app.getPackageName() + ".action.DRIVER_USER_STATE_CHANGED"));

        // The car status is set before each broadcast; the outgoing state is 1 after online and 0
        // after offline, each with phone 13800000000.
        CarStatusManager.getInstance().setOnlineState(true);
        broadcasts.sendBroadcast(new Intent(CarStatusManager.ACTION_ONLINE));
        shadowOf(Looper.getMainLooper()).idle();
        CarStatusManager.getInstance().setOnlineState(false);
        broadcasts.sendBroadcast(new Intent(CarStatusManager.ACTION_OFFLINE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1 13800000000", "0 13800000000"), heard);
    }

    @Test
    public void aGrabbedOrderGoesOutAsAnOrderStateChange() {
        DriverApplication app = TestApp.start(true);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        List<String> heard = new ArrayList<>();
        broadcasts.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra(StatusBroadcaster.EXTRA_ORDER_ID) + " "
                        + intent.getIntExtra(StatusBroadcaster.EXTRA_ORDER_STATE, -1));
            }
        }, new IntentFilter(StatusBroadcaster.ACTION_ORDER_STATE_CHANGED));
        Bundle status = new Bundle();
        status.putString("parameter_order_change_oid", "o-grab");
        status.putInt("parameter_order_change_status", 1);
        // The oid and status sit in a nested bundle under "parameter_status_changed_bundle", not
        // as top-level extras.
        broadcasts.sendBroadcast(new Intent("action_order_grab_success").putExtra("parameter_status_changed_bundle", status));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("o-grab 1"), heard);
    }
}
