/*
 * Robolectric tests of BridgeHandlerFactory. The scene string picks the handler class, and unknown
 * scenes get a no-op handler. The sign-face-agreement handler posts its events on the default
 * EventBus, where Page records them in order. Page is registered only in the second test and
 * unregistered after every test.
 */
package com.ralterix.dfbasesdk.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralterix.dfbasesdk.event.AgreementEvent;
import com.ralterix.dfbasesdk.webview.WebRefreshEvent;
import com.ralterix.dfbasesdk.webview.WebResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BridgeHandlerFactoryTest {
    /**
     * Page subscribes to Object, so EventBus, which delivers to subscribers of supertypes by
     * default, hands it every posted event. The events list keeps them in posting order.
     */
    public static class Page {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }
    }

    private final Page page = new Page();

    /**
     * The default EventBus outlives each test, so the page is dropped here. sceneChoosesTheHandler
     * never registers, and EventBus only logs a warning when asked to unregister an unknown
     * subscriber.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(page);
    }

    @Test
    public void sceneChoosesTheHandler() throws Exception {
        assertTrue(BridgeHandlerFactory.create("scene_appeal", "https://self.check", 2, "") instanceof AppealBridgeHandler);
        BridgeHandler other = BridgeHandlerFactory.create("scene_other", null, 0, "");
        assertTrue(other instanceof NoOpBridgeHandler);
        // A no-op handler returns false for any action, meaning the action was not handled.
        assertFalse(other.handle("signFaceAgreement", new JSONObject()));
    }

    @Test
    public void signFaceAgreementPostsResultAgreementAndRefresh() throws Exception {
        // The page is registered before the handler is created, so no event the handler posts can
        // be missed.
        EventBus.getDefault().register(page);
        BridgeHandler handler = BridgeHandlerFactory.create("scene_sign_face_agreement", null, 0, "https://h5/sign?va=0");
        assertTrue(handler.handle("signFaceAgreement", new JSONObject("{\"agree\":1}")));
        // "signFaceAgreement" with agree 1 must post exactly three events: the WebResult carrying
        // the action and data, then an AgreementEvent with agree 1, then a WebRefreshEvent.
        assertEquals(3, page.events.size());
        WebResult result = (WebResult) page.events.get(0);
        assertEquals("signFaceAgreement", result.getAction());
        assertEquals(1, result.getData().getInt("agree"));
        assertEquals(1, ((AgreementEvent) page.events.get(1)).agree);
        assertTrue(page.events.get(2) instanceof WebRefreshEvent);
        // The release of this handler, made from "va=0", together with the create and release of a
        // handler made from "va=1", must add one event in all: an AgreementEvent with agree 0.
        handler.release();
        BridgeHandlerFactory.create("scene_sign_face_agreement", null, 0, "https://h5/sign?va=1").release();
        assertEquals(4, page.events.size());
        assertEquals(0, ((AgreementEvent) page.events.get(3)).agree);
    }
}
