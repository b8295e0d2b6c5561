/*
 * Opens the person center, DriverActivity, against the driver server and checks its rows and the
 * page each entry opens. It also checks that without a session the server's refusal is toasted and
 * the loading dialog closes. openPersonCenter logs in, launches the activity, waits for the
 * adapter to fill and then lays the list out, because rows reads only the views the RecyclerView
 * has attached.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.sdk.DriverApplication;

import example.ridesaas.server.DriverServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {
    /** Logs the driver in through the app and opens the person center as home's button does. */
    private static RecyclerView openPersonCenter(DriverApplication app, String phone) {
        // Login comes before launch so the person center's request carries a session; the second
        // test shows the refusal without one.
        TestApp.logIn("uid-" + phone, phone, "token-" + phone);
        DriverActivity activity = TestApp.launch(DriverActivity.class, new Intent(app, DriverActivity.class));
        RecyclerView list = activity.findViewById(R.id.person_center_recyclerview);
        // Waits until the server's answer has filled the adapter.
        TestApp.await(() -> list.getAdapter().getItemCount() > 0);
        // RecyclerView attaches item views only during layout, so without this measure and layout
        // at 1080 by 1920 the list would have no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows below the laid-out height would be missing from
        // the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.person_center_item_name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void showsTheDriversInfoFromTheServerAndEntriesOpenTheirPages() {
        DriverApplication app = TestApp.start(true);
        RecyclerView list = openPersonCenter(app, "13800000000");
        assertEquals(List.of("Demo Driver", "My income", "My orders"), rows(list));
        // The loading dialog shown during the request has been dismissed once the data arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Started activities come off a queue in order, so each assertion reads the intent its own
        // click produced.
        list.getChildAt(1).performClick();
        Intent income = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, income.getAction());
        // Entry URLs are built from the server's base URL and the driver's phone.
        assertEquals(DriverServer.start().url() + "/income?phone=13800000000", income.getDataString());
        list.getChildAt(0).performClick();
        assertEquals(DriverServer.start().url() + "/driver/info?phone=13800000000",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutASessionTheServersRefusalIsToastedAndTheLoadingEnds() {
        DriverApplication app = TestApp.start(true);
        // No logIn here, so the request goes out without a session.
        TestApp.launch(DriverActivity.class, new Intent(app, DriverActivity.class));
        // Waits until the server's refusal text has been toasted.
        TestApp.await(() -> "Please log in again".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
