/*
 * Robolectric tests that drive the home feed of MainActivity against a DriverServer. Each test
 * registers a driver on the server, logs in through TestApp and launches the activity. It then
 * polls with TestApp.await until the feed's adapter reports the expected sequence of view types.
 * The helpers lay the list out at a fixed size so view holders exist, flatten a view tree into
 * newline-joined text, build HomeMsg entries whose expiry is relative to the current time, and
 * search the events recorded by Omega. Tests change the driver's server-side fields (reward cards,
 * popups, message box) to shape what the app later loads.
 */
package com.peltelin.driver.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.push.ByteArrayPushResponse;
import com.didi.sdk.push.PushClient;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;
import com.peltelin.driver.R;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.main.menu.repository.MenuRepository;
import com.peltelin.driver.home.banner.internal.PopupDialogFragment;
import com.peltelin.driver.home.banner.internal.fragment.PopupWebViewFragment;
import com.peltelin.driver.home.component.mainview.HomeListAdapter;
import com.peltelin.driver.msg.HomeMsgManager;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;
import com.peltelin.driver.sdk.city.CityIdRegistry;
import com.peltelin.driver.sdk.util.TimeUtil;

import example.ridesaas.server.DriverServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private static final int HEADER = HomeListAdapter.TYPE_HEADER;
    /**
     * JUnit creates a new test instance for each test method, so this field initializer runs once
     * per test.
     */
    private final DriverServer server = DriverServer.start();
    /**
     * Set by login or directly by a test, then changed to shape the server's answers (reward
     * cards, message box) and read back (shownPopups).
     */
    private DriverServer.Driver driver;
    private MainActivity home;

    @Before
    public void setUp() {
        // Both handlers on the singleton repository are cleared before the app starts, so none
        // left by an earlier test carries over.
        HomeRepository.INSTANCE.setCurrentHandler(null);
        HomeRepository.INSTANCE.setPendingHandler(null);
        TestApp.start(true);
    }

    /** A new registered driver logs in through the app. */
    private void login(String phone) {
        // The login ids come from the phone: uid "u" + phone and token "t" + phone, so phone
        // 13900000003 logs in as uid u13900000003, which d3 checks against the stored message's
        // mUid.
        driver = server.registerDriver(phone, "Driver", "110101199003071234", true, true);
        TestApp.logIn("u" + phone, phone, "t" + phone);
    }

    private void openHome() {
        home = TestApp.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private RecyclerView list() {
        RecyclerView list = home.findViewById(R.id.home_feed_list);
        // A RecyclerView creates view holders only after measure and layout, so without these
        // findViewHolderForAdapterPosition returns null. The list is laid out again on every call
        // so that rows from newly arrived data get holders; 2000 px tall fits every row these
        // tests add.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        // Collects one view type per adapter position, in order, so a test can compare the whole
        // feed shape with List.of(...) in a single check.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    private View item(int position) {
        // Throws NullPointerException when the position has no laid-out holder, which fails the
        // test instead of returning a blank view.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by "\n". This is why
     * checks like "title pic\nEarn double" mean two neighbouring text views in that order. Views
     * that are neither TextView nor ViewGroup add nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static HomeMsg msg(String id, int type, int portal, int expiresIn) {
        HomeMsg msg = new HomeMsg();
        msg.mMsgId = id;
        msg.mTitle = "title " + id;
        msg.mMsgType = type;
        msg.mPortalType = portal;
        msg.mUrl = "http://127.0.0.1/" + id;
        // The statistics content "stat " + id is the value tracked() later matches against an
        // event's "content" attribute.
        msg.mStatisticsContent = "stat " + id;
        // Expiry is in seconds from now: expiresIn 60 gives a message valid for a minute, and -1
        // gives one that has already expired (the "gone" message in d2).
        msg.mExpireTime = (int) (TimeUtil.getCurrentTimeSeconds() + expiresIn);
        return msg;
    }

    private static boolean tracked(String event, String content) {
        for (Event e : Omega.getTrackedEvents()) {
            // Matches on both the event id and the "content" attribute. It calls content.equals so
            // an event without that attribute simply doesn't match.
            if (e.getEventId().equals(event) && content.equals(e.getAllAttrs().get("content"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks that a hot map shows only for the driver's own city, and that reward cards replace
     * the empty tips except for hidden ones.
     */
    @Test
    public void d1_feedShowsHeaderWithItsCitysHotMapAndVisibleCardsElseEmptyTips() {
        // Hot maps are keyed by the city id as a string; the first driver's cityId 71 selects
        // "Airport".
        server.hotMaps.put("71", "Airport");
        server.registerDriver("13900000011", "Hot Map Driver", "1", true, true).cityId = 71;
        TestApp.logIn("u13900000011", "13900000011", "t13900000011");
        openHome();
        // With no cards, the feed is just the header followed by the empty-tips row.
        TestApp.await(() -> types().equals(List.of(HEADER, HomeListAdapter.TYPE_EMPTY)));
        assertTrue(text(item(0)).contains("Hot areas: Airport"));
        // After a restart the registry still returns city "71", so the city from the login
        // outlives the process start.
        TestApp.start(true);
        assertEquals("71", CityIdRegistry.getInstance().getCityId());

        driver = server.registerDriver("13900000001", "Other City Driver", "1", true, true);
        // City 72 has no hot map entry, so its header must not mention hot areas.
        driver.cityId = 72;
        TestApp.logIn("u13900000001", "13900000001", "t13900000001");
        openHome();
        TestApp.await(() -> types().equals(List.of(HEADER, HomeListAdapter.TYPE_EMPTY)));
        assertFalse(text(item(0)).contains("Hot areas"));

        driver.rewardCards.add(Map.of("title", "Night bonus"));
        driver.rewardCards.add(Map.of("title", "Hidden bonus", "hidden", true));
        MenuRepository.getInstance().refresh();
        // Once reward cards arrive, the empty-tips row disappears and the feed is the header
        // alone; the cards show inside it.
        TestApp.await(() -> types().equals(List.of(HEADER)));
        String header = text(item(0));
        // The header's count reads "2 rewards" for both cards, while only the title of the card
        // without the hidden flag appears.
        assertTrue(header, header.contains("Rewards · 2 rewards") && header.contains("Night bonus"));
        assertFalse(header.contains("Hidden bonus"));
    }

    /**
     * Checks that expired messages are dropped, that cards use the view type of their kind, and
     * that show and click are tracked and open the target page or the message box.
     */
    @Test
    public void d2_messagesShowByTypeAreTrackedAndOpenTheirTarget() {
        login("13900000002");
        openHome();
        // Waits for the header and empty-tips rows before inserting, so the messages arrive into
        // an already shown feed.
        TestApp.await(() -> types().size() == 2);
        HomeMsgManager.insert(msg("gone", HomeMsg.TYPE_MARKETING, HomeMsg.PORTAL_WEB, -1));
        HomeMsg web = msg("web", HomeMsg.TYPE_MARKETING, HomeMsg.PORTAL_WEB, 60);
        web.mTag = new HomeMsg.TagBean();
        web.mTag.mText = "New";
        HomeMsgManager.insert(web);
        HomeMsg pic = msg("pic", HomeMsg.TYPE_MARKETING, HomeMsg.PORTAL_WEB, 60);
        pic.mLeftPicUrl = server.url() + "/pic.png";
        pic.mText = "Earn {double}";
        HomeMsgManager.insert(pic);
        HomeMsgManager.insert(msg("notice", HomeMsg.TYPE_SERVE_NOTICE, HomeMsg.PORTAL_MSG_BOX, 60));
        // The expired "gone" message is not shown. The others appear as notice (type 6), pic (5)
        // and web (3) at positions 1 to 3, which is not their insertion order.
        TestApp.await(() -> types().equals(List.of(HEADER, 6, 5, 3)));

        // The text "Earn {double}" shows as "Earn double", with the braces removed.
        assertTrue(text(item(2)).contains("title pic\nEarn double"));
        RecyclerView.ViewHolder card = list().findViewHolderForAdapterPosition(3);
        // Position 3 is bound again before its label view is read; the web message's "New" tag is
        // what makes that label visible.
        list().getAdapter().bindViewHolder(card, 3);
        assertEquals(View.VISIBLE, card.itemView.findViewById(R.id.msg_card_label_view).getVisibility());
        assertTrue(tracked("card_show", "stat pic"));
        item(2).performClick();
        // Clicking a web card starts an activity whose data is the message's mUrl.
        assertEquals("http://127.0.0.1/pic", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(tracked("card_click", "stat pic"));
        item(1).performClick();
        // The notice uses PORTAL_MSG_BOX, so clicking it opens MsgBoxActivity instead of a URL.
        assertEquals(MsgBoxActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static void push(MsgType type, String body) {
        // The body goes in as UTF-8 bytes under the numeric value of the message type, the form in
        // which PushClient delivers it.
        PushClient.getClient().deliver(new ByteArrayPushResponse(type.getValue(), body.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Checks that valid pushes become cards, malformed ones are dropped, and marketing cards
     * belong to the user who received them.
     */
    @Test
    public void d3_pushesBecomeCardsAndMalformedOnesAreDropped() {
        login("13900000003");
        openHome();
        long expire = TimeUtil.getCurrentTimeSeconds() + 60;
        push(MsgType.kMsgTypeMarketingMsgReq, "{\"msg_id\":\"m1\",\"title\":\"Weekend offer\",\"expire_time\":" + expire + "}");
        // Body that is not JSON, and below it an "oid" given as an object instead of a string.
        // Neither may produce a card, which is why three valid pushes make four rows with the
        // header.
        push(MsgType.kMsgTypeMarketingMsgReq, "not json");
        push(MsgType.kMsgTypePayMsgReq, "{\"oid\":{\"nested\":1}}");
        push(MsgType.kMsgTypePayMsgReq, "{\"oid\":\"o9\",\"amount\":\"23.50\"}");
        push(MsgType.kMsgTypeRegisterResultReq, "{\"status\":1,\"reason\":\"Welcome\"}");
        TestApp.await(() -> types().size() == 4);
        // Cards show newest first: the registration push, delivered last, is at position 1 and the
        // marketing offer, delivered first, is at position 3.
        assertTrue(text(item(1)).contains("Registration approved\nWelcome"));
        assertTrue(text(item(2)).contains("Payment received\nThe passenger paid 23.50"));
        assertTrue(text(item(3)).contains("Weekend offer"));
        assertEquals("u13900000003", HomeMsgManager.getMessages().get(2).mUid);

        login("13900000013");
        openHome();
        // A different user sees the feed without the first user's offer.
        TestApp.await(() -> types().size() == 3);
        assertFalse(text(list()).contains("Weekend offer"));
        // Logging back in as the first user shows the offer again, so stored messages are kept per
        // uid rather than deleted on a user switch.
        TestApp.logIn("u13900000003", "13900000003", "t13900000003");
        openHome();
        TestApp.await(() -> types().size() == 4);
        assertTrue(text(item(3)).contains("Weekend offer"));
    }

    /**
     * Checks that popup pages are sized by aspect ratio and shown one at a time, that a load error
     * moves on to the next page, and that close dismisses the dialog.
     */
    @Test
    public void d4_popupPagesAreSizedToldAndCloseOnErrorOrClose() {
        login("13900000004");
        server.popups.add(Map.of("url", server.url() + "/p1", "aspect_ratio", 1.25, "tracking_code", "p1"));
        server.popups.add(Map.of("url", server.url() + "/p2", "aspect_ratio", 0.5, "tracking_code", "p2"));
        try {
            openHome();
            // Only the first queued popup is reported as shown until the first one leaves.
            TestApp.await(() -> driver.shownPopups.contains("p1"));
            assertFalse(driver.shownPopups.contains("p2"));
            PopupWebViewFragment page = page();
            View frame = page.requireView().findViewById(R.id.web_container);
            // The container's height is its width times the aspect ratio 1.25, rounded, with a
            // tolerance of 1 px.
            assertEquals(Math.round(frame.getLayoutParams().width * 1.25f), frame.getLayoutParams().height, 1);

            WebView web = page.getWebView();
            // Simulates a WebView load error (code -2) on p1's URL. This replaces p1 with p2 while
            // the dialog itself stays open.
            shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", server.url() + "/p1");
            TestApp.await(() -> driver.shownPopups.contains("p2"));
            assertNotNull(popup());
            page().requireView().findViewById(R.id.iv_close).performClick();
            TestApp.await(() -> popup() == null);
        } finally {
            // The queued popups are cleared even when an assertion above fails.
            server.popups.clear();
        }
    }

    private Fragment popup() {
        return home.getSupportFragmentManager().findFragmentByTag(PopupDialogFragment.TAG);
    }

    private PopupWebViewFragment page() {
        // The dialog holds its pages as child fragments; the resumed one is the page on screen. It
        // throws AssertionError when no page is resumed.
        for (Fragment f : popup().getChildFragmentManager().getFragments()) {
            if (f.isResumed()) {
                return (PopupWebViewFragment) f;
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * Checks that the message box activity lists the server's messages as strings, in the order
     * the server gives them.
     */
    @Test
    public void d5_messageBoxListsTheServersMessages() {
        login("13900000005");
        driver.msgBox.add(Map.of("text", "Your fare was adjusted"));
        driver.msgBox.add(Map.of("text", "New city rules"));
        MsgBoxActivity box = TestApp.launch(MsgBoxActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgBoxActivity.class));
        ListView list = box.findViewById(R.id.msg_box_list);
        TestApp.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("New city rules", list.getAdapter().getItem(1));
    }
}
