/*
 * Robolectric tests of the networking jobs against a DriverServer started for each test instance.
 * Pushes delivered through PushClient should lead to acknowledgements that the server records.
 * NetManager requests should report success or failure to their listener. The device-token
 * interceptor should follow its toggle, and AppConstants should name the server's URLs. Tests poll
 * with await, which idles the main looper between checks, so answers that background work posts
 * there get delivered.
 */
package com.didi.sdk.foundation.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.foundation.push.PushConfig;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didi.security.device.DeviceprintUrlFilter;
import com.didi.security.device.PhoneTokenManager;
import com.didichuxing.apollo.sdk.ToggleManager;
import com.peltelin.driver.util.AppConstants;

import example.ridesaas.server.DriverServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class NetJobsTest {
    /**
     * The message type the tests treat as an app push; APP_PUSH + 1 serves as a type that must not
     * be acknowledged.
     */
    private static final int APP_PUSH = MsgType.kMsgTypeAppPushMessageReq.getValue();

    /**
     * A new instance is created for each test method; its recorded push acknowledgements and its
     * URL are what the assertions read.
     */
    private final DriverServer server = DriverServer.start();

    @Test
    public void n1_msgGateUploadAcknowledgesAppPushesOnly() {
        // Sets the push token that the acknowledgement is expected to carry.
        PushClient.getClient().getOption().token = "push-token";
        // Sent before the app push, so that once the acknowledgement for 102 is seen, a missing
        // one for 101 means it was skipped rather than late.
        push(APP_PUSH + 1, 101);
        push(APP_PUSH, 102);
        Map<String, String> ack = await(() -> ack("102"));
        assertEquals("3", ack.get("state"));
        assertEquals("push-token", ack.get("token"));
        assertEquals(null, ack("101"));
    }

    @Test
    public void n2_answersReachTheListenerOnTheMainThread() throws Exception {
        int closedPort;
        // Binds an ephemeral loopback port and closes it at once, which leaves a port number that
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // The success case: the push host base URL with a token, answered with errmsg ok.
        Recorder ok = send(NetManager.buildBaseUrl(PushConfig.getPushHost()), "t");
        // The same request without a token; the server rejects it with errno 1 and the message
        // asserted below, and the rejection reaches onFailure.
        Recorder refused = send(NetManager.buildBaseUrl(PushConfig.getPushHost()), null);
        // No server listens on the closed port, so no HTTP answer comes back and the failure
        // carries a negative errno.
        Recorder down = send("http://127.0.0.1:" + closedPort, "t");
        assertEquals("ok", await(() -> ok.success).errmsg);
        // onSuccess records whether it ran on the main looper; true shows that NetManager posts
        // answers there.
        assertTrue(ok.onMainThread);
        assertEquals(1, await(() -> refused.failure).errno);
        assertEquals("p_id and token are required", refused.failure.errmsg);
        // Only the sign is checked, because the exact code depends on the connection error.
        assertTrue(await(() -> down.failure).errno < 0);
    }

    @Test
    public void n3_phoneTokenInterceptorAddsTheDeviceTokenWhileTheToggleIsOn() {
        PushClient.getClient().getOption().token = "push-token";
        // Limits the device-print filter to the msgmonitor path on loopback, so the
        // acknowledgement requests qualify for the device token.
        DeviceprintUrlFilter.getInstance().setSupported(Collections.singletonList("127.0.0.1/server/msgmonitor/"));
        // With the toggle on, the acknowledgement for 201 should carry dtc, dts and dtsd.
        ToggleManager.setToggle("wsg_device_print", true);
        push(APP_PUSH, 201);
        Map<String, String> on = await(() -> ack("201"));
        // Switched off before 202 is pushed, so its acknowledgement must have none of the three
        // keys.
        ToggleManager.setToggle("wsg_device_print", false);
        push(APP_PUSH, 202);
        Map<String, String> off = await(() -> ack("202"));
        assertEquals("0", on.get("dtc"));
        assertEquals(PhoneTokenManager.getInstance().getToken().session, on.get("dts"));
        assertEquals(PhoneTokenManager.getInstance().getToken().sessionId, on.get("dtsd"));
        assertFalse(off.containsKey("dtc") || off.containsKey("dts") || off.containsKey("dtsd"));
    }

    @Test
    public void n4_appConstantsPointAtTheConfiguredServer() {
        String url = server.url();
        // Expected order: the driver, hermes, biz and other API bases, then the epassport and pay
        // hosts, which are the bare server URL.
        assertEquals(Arrays.asList(url + "/biz-api/v1/driver/", url + "/biz-api/v1/hermes/",
                        url + "/biz-api/v1/", url + "/biz-api/v2/other/", url, url),
                Arrays.asList(AppConstants.driverApiBase, AppConstants.hermesApiBase, AppConstants.bizApiBase,
                        AppConstants.otherApiBase, AppConstants.epassportHost, AppConstants.payHost));
    }

    /**
     * Wraps a PushMsg that carries only p_id and delivers it as if it had come from the push
     * channel.
     */
    private static void push(int msgType, long pushId) {
        byte[] bytes = new PushMsg.Builder().p_id(pushId).build().toByteArray();
        PushClient.getClient().deliver(new ByteArrayPushResponse(msgType, bytes));
    }

    /**
     * Returns the first recorded acknowledgement whose p_id matches, or null; await treats null as
     * not yet arrived.
     */
    private Map<String, String> ack(String pushId) {
        return server.pushAcks().stream().filter(a -> pushId.equals(a.get("p_id"))).findFirst().orElse(null);
    }

    /**
     * p_id is always sent. A null token leaves the key out entirely, which the server answers with
     * errno 1 in n2.
     */
    private static Recorder send(String baseUrl, String token) {
        Map<String, Object> params = new HashMap<>();
        params.put("p_id", "1");
        if (token != null) {
            params.put("token", token);
        }
        Recorder recorder = new Recorder();
        NetManager.getInstance().sendRequest(new NetRequest.Builder().setRequestType(NetRequestType.GET)
                .setBaseUrl(baseUrl).setPath("/server/msgmonitor/update").setParams(params).build(), recorder);
        return recorder;
    }

    /** Runs the main looper until the value is there (at most 10 s). */
    private static <T> T await(Supplier<T> value) {
        // The deadline uses the wall clock, because answers come from real threads and sockets,
        // not from the paused looper's clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            // Idling runs what background threads posted to the main looper, and the sleep gives
            // those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails the test if nothing arrived by the deadline; otherwise the value is read once more
        // for the caller.
        assertNotNull(value.get());
        return value.get();
    }

    /**
     * Records the last answer of each kind. success and failure are volatile because they may be
     * written on another thread than the test thread that polls them in await.
     */
    private static class Recorder implements ResponseListener<BaseNetResponse> {
        volatile BaseNetResponse success;
        volatile BaseNetResponse failure;
        /**
         * Written before success in onSuccess, so once await sees the volatile success, this value
         * is visible too.
         */
        boolean onMainThread;

        @Override
        public void onSuccess(String url, BaseNetResponse response) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            success = response;
        }

        @Override
        public void onFailure(String url, BaseNetResponse response) {
            failure = response;
        }
    }
}
