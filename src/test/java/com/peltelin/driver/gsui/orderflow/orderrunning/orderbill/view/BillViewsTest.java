package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Insets;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse.OrderFeeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillViewsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static OrderFeeInfo fee(String label, String value) {
        OrderFeeInfo fee = new OrderFeeInfo();
        fee.fee_label = label;
        fee.fee_value = value;
        return fee;
    }

    @Test
    public void feeRowWritesEditsBackAndTellsItsListenerOnce() {
        EndChargeBillItemView row = new EndChargeBillItemView(activity);
        EditText input = row.findViewById(R.id.value);
        int[] changes = {0};
        row.bindFee("toll", fee("Toll", "5"), () -> changes[0]++);
        OrderFeeInfo parking = fee("Parking", "0");
        row.bindFee("parking", parking, () -> changes[0]++);
        assertEquals("Parking", ((TextView) row.findViewById(R.id.label)).getText().toString());
        assertEquals("0", input.getHint().toString());
        assertEquals(0, changes[0]);

        input.setText("12.5");
        assertEquals("12.5", parking.fee_value);
        assertEquals(1, changes[0]);
        input.getText().append("34");
        assertEquals("12.5", input.getText().toString());
        row.setBillValue(8.0);
        assertEquals("8", parking.fee_value);
    }

    @Test
    public void resizeLayoutKeepsOnlyTheBottomInset() {
        ResizeRelativeLayout layout = new ResizeRelativeLayout(activity);
        layout.setFitsSystemWindows(true);
        layout.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());
        assertEquals(0, layout.getPaddingLeft());
        assertEquals(0, layout.getPaddingTop());
        assertEquals(0, layout.getPaddingRight());
        assertEquals(40, layout.getPaddingBottom());
    }
}
