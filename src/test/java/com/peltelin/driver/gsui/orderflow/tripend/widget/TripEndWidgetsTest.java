package com.peltelin.driver.gsui.orderflow.tripend.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripEndWidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bottomButtonsFollowTheModeBits() {
        BottomButtonsView view = new BottomButtonsView(activity);
        Button left = view.findViewById(R.id.btn_left);
        Button right = view.findViewById(R.id.btn_right);
        View row = view.findViewById(R.id.ll_buttons);
        boolean[] clicked = {false};
        view.setRightButton(R.string.confirm, v -> clicked[0] = true);
        view.setStyle(BottomButtonsView.ButtonMode.RIGHT);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals("OK", right.getText().toString());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen._55), row.getPaddingLeft());
        assertTrue(right.performClick() && clicked[0]);

        view.setStyle(BottomButtonsView.ButtonMode.LEFT | BottomButtonsView.ButtonMode.RIGHT);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen._5), row.getPaddingLeft());
        view.setStyle(0);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void segmentTakesTitleAndColourFromItsAttributes() {
        Segment segment = new Segment(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.segmentTitle, "Fare").build());
        TextView title = segment.findViewById(R.id.segment_text);
        assertEquals("Fare", title.getText().toString());
        assertEquals(activity.getColor(R.color.segment_text_normal), title.getCurrentTextColor());
    }
}
