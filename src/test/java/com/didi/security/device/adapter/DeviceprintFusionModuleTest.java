/*
 * Checks end to end that a web page opened through the app's scheme router can ask its JavaScript
 * bridge for the device token. The test routes a web link, launches the WebActivity it started,
 * and takes the bridge registered on that activity's WebView. It then compares the JavaScript
 * callback the page receives with PhoneTokenManager's token.
 */
package com.didi.security.device.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.didi.sdk.foundation.hybrid.view.HybridFragment;
import com.didi.sdk.foundation.hybrid.view.WebActivity;
import com.didi.security.device.PhoneTokenManager;
import com.didi.security.device.Token;
import com.peltelin.driver.R;
import com.peltelin.driver.SchemeRouter;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.sdk.DriverApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DeviceprintFusionModuleTest {
    @Test
    public void aPageOfTheAppGetsTheDeviceTokenThroughItsBridge() throws Exception {
        // The argument is the privacy agreement state, as StartApp passes PrivacyManager's
        // isAgreed to it; here consent is given.
        DriverApplication app = TestApp.start(true);
        SchemeRouter.getInstance().handleUri(app, Uri.parse("com.peltelin.driver://web?url=http%3A%2F%2F127.0.0.1%2Fpage"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        WebActivity screen = TestApp.launch(WebActivity.class, started);
        ViewGroup container = screen.findViewById(R.id.web_activity_container);
        // The web page is expected to be the container's first child.
        ShadowWebView page = shadowOf((WebView) container.getChildAt(0));
        HybridFragment.JsBridge bridge = (HybridFragment.JsBridge) page.getJavascriptInterface(HybridFragment.JS_BRIDGE);

        // An unknown method must produce no callback, so no JavaScript is evaluated.
        bridge.call("unknownCall", "{}", "answer");
        // The looper is idled first, so any answer posted there would already have been evaluated.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.getLastEvaluatedJavascript());

        bridge.call("obtainDeviceprintData", "{}", "answer");
        shadowOf(Looper.getMainLooper()).idle();
        String js = page.getLastEvaluatedJavascript();
        // The answer arrives as answer(<json>); stripping the callback name and the closing
        // parenthesis leaves the JSON object.
        JSONObject answer = new JSONObject(js.substring("answer(".length(), js.length() - 1));
        Token token = PhoneTokenManager.getInstance().getToken();
        assertEquals(token.code, answer.getInt("dtc"));
        assertEquals(token.session, answer.getString("dts"));
        assertEquals(token.sessionId, answer.getString("dtsd"));
    }
}
