/*
 * Robolectric tests of the order-serving flow against a DriverServer. The serving helper starts
 * the app, registers a driver, adds an order, logs in and refreshes OrderController, then waits
 * until OrderServingManager caches that order. Tests then deliver pushes through PushClient, call
 * OrderCancelManager or FeeEventBus directly, or launch TripEndActivity with oid and scene extras.
 * They check the local broadcasts, the next activity started on the application, and the cached
 * order state.
 */
package com.peltelin.driver.order_serving;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.business.api.DriverStatusService;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.foundation.protobuf.OrderRealtimeFeeReqV2;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.peltelin.driver.R;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.order_serving.cancel.CancelInfo;
import com.peltelin.driver.order_serving.cancel.OrderCancelManager;
import com.peltelin.driver.order_serving.charge.FeeEventBus;
import com.peltelin.driver.order_serving.charge.RealtimeFeeInfo;
import com.peltelin.driver.orderflow.OrderController;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.DriverApplication;

import example.ridesaas.server.DriverServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Set by serving, which every test calls first; nextStarted reads started activities from this
     * application.
     */
    private DriverApplication app;

    /** A started app with a driver of the phone logged in, whose order is under way and current. */
    private DriverServer.Order serving(String phone, String oid) {
        app = TestApp.start(true);
        DriverServer server = DriverServer.start();
        // The identity number is a fixed prefix plus the phone's last four digits: substring(7) of
        // the 11-digit 13900000011 gives "0011".
        server.registerDriver(phone, "Driver " + phone, "11010119900307" + phone.substring(7), true, true);
        // The last argument is the status the app later reports as mStatus;
        // unknownOrderPushLeavesTheCurrentOrderAndQueuedCancelShowsOnce expects 4 for this order.
        DriverServer.Order order = server.addOrder(phone, oid, "Ann", "Old Town", "Airport", 4);
        TestApp.logIn("u" + phone, phone, "t" + phone);
        OrderController.refresh();
        // The order is cached asynchronously after the refresh, so the tests poll until it
        // appears.
        TestApp.await(() -> OrderServingManager.getOrderById(oid) != null);
        return order;
    }

    private Intent nextStarted() {
        // Robolectric removes the returned intent from its queue and returns null when none is
        // left, so each call sees only activities started since the previous call.
        return shadowOf(app).getNextStartedActivity();
    }

    private List<String> localActions(String action) {
        List<String> oids = new ArrayList<>();
        // The receiver is never unregistered; the returned list keeps growing with the params_oid
        // of every matching local broadcast for the rest of the test.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                oids.add(intent.getStringExtra("params_oid"));
            }
        }, new IntentFilter(action));
        return oids;
    }

    private static TripEndActivity open(String oid, int scene) {
        Intent intent = new Intent(DriverApplication.getInstance(), TripEndActivity.class);
        // A null oid leaves the extra out entirely, which is how the test covers a page opened
        // without one; the scene is always set.
        if (oid != null) intent.putExtra("params_oid", oid);
        return TestApp.launch(TripEndActivity.class, intent.putExtra("params_scene", scene));
    }

    private static String text(TripEndActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String segmentTitle(TripEndActivity page, int segment) {
        return ((TextView) page.findViewById(segment).findViewById(R.id.segment_text)).getText().toString();
    }

    private static View findText(View view, String text) {
        // contentEquals compares the CharSequence contents, so a styled text still matches. The
        // first match in depth-first order wins, and null means no match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Checks that the trip-end page shows the server's fee breakdown or cancel reason, and that it
     * finishes for a missing oid, an unsupported scene, a mismatched scene or an unknown order.
     */
    @Test
    public void tripEndPageShowsTheServersFareOrCancelDetails() {
        DriverServer.Order order = serving("13900000011", "o-end");
        // Two fee items, 12.30 + 3.20, should give the shown total 15.50 and two child rows.
        order.addFee("Distance", "12.30").addFee("Waiting", "3.20").status = 5;
        TripEndActivity page = open("o-end", 2);
        TestApp.await(() -> page.findViewById(R.id.trip_end_total_fee) != null);
        assertEquals("15.50", text(page, R.id.trip_end_total_fee));
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.trip_end_fee_items)).getChildCount());
        assertEquals("Total fare", segmentTitle(page, R.id.trip_end_fee_segment));
        findText(page.getWindow().getDecorView(), "Contact us").performClick();
        assertTrue(nextStarted().getData().toString().endsWith("customer_service"));
        page.onBackPressed();
        // Back on this page finishes the activity.
        assertTrue(page.isFinishing());

        // A second order for the same phone, with status 7, cancelled by the passenger with a
        // reason; scene 3 shows the cancel details.
        DriverServer.start().addOrder("13900000011", "o-cancel", "Bo", "A", "B", 7).cancel("passenger", "Plans changed");
        TripEndActivity cancel = open("o-cancel", 3);
        TestApp.await(() -> cancel.findViewById(R.id.trip_cancel_reason) != null);
        assertEquals("The passenger cancelled the order", segmentTitle(cancel, R.id.trip_cancel_segment));
        assertEquals("Plans changed", text(cancel, R.id.trip_cancel_reason));

        // A missing oid and scene 7 finish during launch; the next two finish only after their
        // order is loaded, hence the await.
        assertTrue(open(null, 2).isFinishing());
        assertTrue(open("o-end", 7).isFinishing());
        TripEndActivity notCancelled = open("o-end", 3);
        TripEndActivity unknown = open("o-nope", 2);
        TestApp.await(() -> notCancelled.isFinishing() && unknown.isFinishing());
    }

    /**
     * Checks that a passenger-cancel push ends the served order, broadcasts it and opens the
     * cancel scene of the trip-end page.
     */
    @Test
    public void passengerCancelPushEndsTheOrderAndOpensTheCancelPage() {
        DriverServer.Order order = serving("13900000012", "o-pc");
        NOrderInfo cached = OrderServingManager.getOrderById("o-pc");
        List<String> cancelled = localActions("action_order_cancel_by_passenger");
        // The server marks the order cancelled before the push arrives. Push type 13 carries only
        // the oid.
        order.cancel("passenger", "No show");
        PushClient.getClient().deliver(new ByteArrayPushResponse(13, "{\"oid\":\"o-pc\"}".getBytes(StandardCharsets.UTF_8)));
        TestApp.await(() -> cancelled.contains("o-pc"));
        // The object fetched before the push now has status 7, so the cached order is updated in
        // place even though it is then removed.
        assertEquals(7, cached.mStatus);
        assertNull(OrderServingManager.getOrderById("o-pc"));
        assertFalse(ServingManager.getInstance().isServing());
        Intent page = nextStarted();
        assertEquals(TripEndActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(3, page.getIntExtra("params_scene", 0));
        assertEquals("o-pc", page.getStringExtra("params_oid"));
    }

    /**
     * Checks that a cancel push for an order not being served changes nothing at once, and that
     * its queued cancel page shows once only.
     */
    @Test
    public void unknownOrderPushLeavesTheCurrentOrderAndQueuedCancelShowsOnce() {
        serving("13900000013", "o-keep");
        PushClient.getClient().deliver(new ByteArrayPushResponse(13, "{\"oid\":\"o-other\"}".getBytes(StandardCharsets.UTF_8)));
        NOrderInfo current = OrderServingManager.getOrderById("o-keep");
        assertEquals(4, current.mStatus);
        assertTrue(ServingManager.getInstance().isServing());
        // No page opens at push time for an order other than the one being served.
        assertNull(nextStarted());
        OrderCancelManager.getInstance().manualCheckAndShow();
        assertEquals("o-other", nextStarted().getStringExtra("params_oid"));
        OrderCancelManager.getInstance().manualCheckAndShow();
        // After the first manual show, neither call opens the page again.
        OrderCancelManager.getInstance().showPendingCancel();
        assertNull(nextStarted());
    }

    /**
     * Checks that a driver cancel sends a local broadcast and a global notice alarm, opens the
     * cancel page and drops the order.
     */
    @Test
    public void driverCancelBroadcastsAndShowsTheCancelPage() {
        serving("13900000014", "o-dc");
        List<String> cancelled = localActions("action_order_canceled_by_driver");
        CancelInfo info = new CancelInfo();
        info.oid = "o-dc";
        info.notify = true;
        OrderCancelManager.getInstance().handleDriverCancel(info);
        assertEquals(List.of("o-dc"), cancelled);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i ->
                (app.getPackageName() + ".intent.action.CANCEL_NOTICE_ALARM").equals(i.getAction())));
        assertEquals(3, nextStarted().getIntExtra("params_scene", 0));
        assertNull(OrderServingManager.getOrderById("o-dc"));
    }

    public static class FeeSubscriber {
        final List<RealtimeFeeInfo> got = new ArrayList<>();

        @Subscribe
        public void onFee(RealtimeFeeInfo info) {
            got.add(info);
        }
    }

    private static void feePush(String oid, String fee) {
        // timestamp 9 and plutus_data {"km":3} are the values the test later reads back from the
        // fee event and the cached order.
        byte[] bytes = new OrderRealtimeFeeReqV2.Builder().oid(oid).timestamp(9).plutus_data("{\"km\":3}")
                .total_fee(fee).build().toByteArray();
        PushClient.getClient().deliver(new ByteArrayPushResponse(MsgType.kMsgTypeOrderRealtimeFeeReq.getValue(), bytes));
    }

    @Test
    public void feePushCachesPlutusDataAndPostsTheFee() {
        serving("13900000015", "o-fee");
        FeeSubscriber subscriber = new FeeSubscriber();
        FeeEventBus.register(subscriber);
        try {
            feePush("o-fee", "23.5");
            // A push without an oid and one whose fee "n/a" is not a number post nothing, so only
            // the 23.5 fee arrives.
            feePush(null, "1");
            feePush("o-fee", "n/a");
        } finally {
            // Unregistered in finally so the subscriber doesn't stay on the bus if a push throws.
            FeeEventBus.unregister(subscriber);
        }
        assertEquals(1, subscriber.got.size());
        assertEquals(23.5, subscriber.got.get(0).getFee(), 0);
        assertEquals(9, subscriber.got.get(0).getTimestamp());
        // The plutus data is stored on the cached order in mLocalOrderData.mPlusData.
        assertEquals("{\"km\":3}", OrderServingManager.getOrderById("o-fee").mLocalOrderData.mPlusData);
    }

    @Test
    public void servingOrdersFollowTheDriversWorkingState() throws Exception {
        serving("13900000016", "o-serve");
        assertEquals("o-serve", OrderServingManager.getCurrentServingOrder().mOrderId);
        OrderServingManager.setOrderStatus("o-serve", 2);
        assertEquals(2, OrderServingManager.getOrderById("o-serve").mStatus);
        // Going offline and then notifying a status change clears the serving orders; the
        // notification is what triggers the check.
        CarStatusManager.getInstance().setOnlineState(false);
        DriverStatusService.getInstance().notifyStatusChanged();
        assertNull(OrderServingManager.getOrderById("o-serve"));
        assertFalse(ServingManager.getInstance().isServing());
        // Any exception counts here; without a served order the getter throws rather than
        // returning null.
        try {
            OrderServingManager.getCurrentServingOrder();
            fail("no order is served once the driver stops working");
        } catch (Exception expected) {
        }
    }
}
