package com.peltelin.driver.gsui.orderflow.common.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void barrierShowsTheLowestRequestedChild() {
        BarrierGroupLayout layout = new BarrierGroupLayout(context);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(context));
        }
        layout.requestViewShow(2);
        layout.requestViewShow(0);
        assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(2).getVisibility());
        layout.requestViewHide(0);
        assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, layout.getChildAt(2).getVisibility());
    }

    @Test
    public void verticalSlidingTextsTakeTurns() {
        VerticalSlidingView view = new VerticalSlidingView(context);
        TextView one = view.findViewById(R.id.text_view_one);
        TextView two = view.findViewById(R.id.text_view_two);
        view.setText("first");
        idle();
        assertEquals("first", two.getText().toString());
        assertEquals(1f, two.getAlpha(), 0f);
        assertEquals(0f, one.getAlpha(), 0f);
        view.setText("second");
        idle();
        assertEquals("second", one.getText().toString());
        assertEquals(1f, one.getAlpha(), 0f);
        assertEquals(0f, two.getAlpha(), 0f);
    }

    @Test
    public void slideFarEnoughConfirmsAndShortSlideSnapsBack() {
        SliderBottom slider = new SliderBottom(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sliderText, "Slide to arrive").build());
        int[] completed = {0};
        slider.setViewListener(() -> completed[0]++);
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1000, 100);
        assertEquals("Slide to arrive", ((TextView) slider.findViewById(R.id.slider_text_view)).getText().toString());

        drag(slider, 100);
        idle();
        assertEquals(0, completed[0]);
        assertEquals(0f, slider.slidingButton.getTranslationX(), 0f);

        drag(slider, 600);
        idle();
        assertEquals(1, completed[0]);
    }

    private static void drag(View view, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 50, 0));
    }
}
