package com.didi.security.device.adapter;

import static org.junit.Assert.assertEquals;

import com.didi.onehybrid.container.HybridContainer;
import com.didi.security.device.PhoneTokenManager;
import com.didi.security.device.Token;
import com.peltelin.driver.TestApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceprintFusionModuleTest {
    @Test
    public void pageGetsTheDeviceTokenFromTheModuleTheAppExports() throws Exception {
        TestApp.start(true);
        JSONObject[] answer = new JSONObject[1];
        new HybridContainer().callJs("obtainDeviceprintData", new JSONObject(), result -> answer[0] = result);
        Token token = PhoneTokenManager.getInstance().getToken();
        assertEquals(token.code, answer[0].getInt("dtc"));
        assertEquals(token.session, answer[0].getString("dts"));
        assertEquals(token.sessionId, answer[0].getString("dtsd"));
    }
}
