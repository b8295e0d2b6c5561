package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapWidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Checks the speed text's colour and returns the badge's fill colour. */
    private int badge(MapNavSpeedView view, int textColorId) {
        TextView text = view.findViewById(R.id.map_router_speed_text);
        assertEquals(activity.getColor(textColorId), text.getCurrentTextColor());
        ImageView bg = view.findViewById(R.id.map_router_speed_bg);
        return ((GradientDrawable) bg.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void speedBadgeShowsNormalAndOverSpeedByDayAndNight() {
        MapNavSpeedView view = new MapNavSpeedView(activity);
        view.hide();
        view.showNormalSpeed(60, true);
        assertTrue(view.isSpeedVisible());
        assertEquals("60", ((TextView) view.findViewById(R.id.map_router_speed_text)).getText().toString());
        int normal = badge(view, R.color.map_router_speed_blue_text);
        view.showOverSpeed(120, false);
        int day = badge(view, R.color.map_router_speed_red_day_text);
        view.showOverSpeed(-1, true);
        int night = badge(view, R.color.map_router_speed_red_night_text);
        assertEquals("--", ((TextView) view.findViewById(R.id.map_router_speed_text)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.map_router_speed_text_sub).getVisibility());
        assertEquals(3, Arrays.asList(normal, day, night).stream().distinct().count());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roadConditionsDrawBlocksPassedPartAndCar() {
        MapRoadConditionsView view = new MapRoadConditionsView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 60, 300);
        view.updateCarPercent(0.5f);
        Bitmap bitmap = Bitmap.createBitmap(60, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // At mdpi: strip x 20..40 from y 20, passed part from y 140, car (12x16) from y 156.
        assertEquals(activity.getColor(R.color.road_contitions_fast), bitmap.getPixel(30, 100));
        assertEquals(activity.getColor(R.color.road_contitions_passed_day), bitmap.getPixel(30, 148));
        assertEquals(0xFF1E88E5, bitmap.getPixel(30, 164));
        view.setNightMode(true);
        view.draw(new Canvas(bitmap));
        assertEquals(0xFF90A4AE, bitmap.getPixel(30, 164));
    }

    @Test
    public void navCardShowsAddressesAndButtonBelowStatusBar() {
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        SimpleNavCardView card = new SimpleNavCardView(activity);
        root.addView(card);
        assertTrue(((LinearLayout.LayoutParams) card.getLayoutParams()).topMargin > 0);
        card.setFromAdd("Airport");
        card.setToAdd("");
        card.setNaviText("");
        assertEquals("Airport", ((TextView) card.findViewById(R.id.txt_from)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.img_to).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.layout_navi).getVisibility());
        boolean[] clicked = {false};
        card.setNaviText("Go");
        card.setNaviListener(v -> clicked[0] = true);
        assertEquals(View.VISIBLE, card.findViewById(R.id.divider).getVisibility());
        assertTrue(card.findViewById(R.id.btn_start_navi).performClick() && clicked[0]);
    }

    @Test
    public void pagerIgnoresTouchAndShowsViewsOrFragments() {
        UnTouchableViewPager pager = new UnTouchableViewPager(activity);
        List<View> pages = Arrays.asList(new View(activity), new View(activity));
        pager.setAdapter(new UnTouchableViewPager.ViewListPagerAdapter(pages));
        activity.setContentView(pager);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0)));
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(1, false);
        assertSame(pager, pages.get(1).getParent());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UnTouchableViewPager fragmentPager = new UnTouchableViewPager(host);
        fragmentPager.setId(View.generateViewId());
        host.setContentView(fragmentPager);
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment());
        fragmentPager.setAdapter(new UnTouchableViewPager.FragmentListAdapter(host.getSupportFragmentManager(), fragments));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.get(0).isAdded());
        fragmentPager.setCurrentItem(1, false);
        assertTrue(fragments.get(1).isAdded());
    }
}
