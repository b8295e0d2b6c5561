/*
 * Robolectric checks for custom order-flow widgets, each built straight on a bare activity and
 * driven through its public methods, touch events or window insets. Animated views are settled by
 * advancing the main looper through idle, and views that draw or take touches are first measured
 * and laid out at an exact size through layout. Most assertions read child views by resource id
 * through text, or check their visibility, alpha, padding or drawn pixels. A new activity is made
 * per test, because JUnit creates a new test instance for every test.
 */
package com.peltelin.driver.gsui.orderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Insets;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.map.widgets.*;
import com.peltelin.driver.gsui.orderflow.common.view.*;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view.*;
import com.peltelin.driver.gsui.orderflow.tripend.widget.*;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse.OrderFeeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderWidgetsTest {
    /**
     * Every test gets its own activity, because the field is set up again for each test instance.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void idle() {
        // Two seconds of main-looper time is enough to finish the widgets' animations in these
        // tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * EXACTLY specs force the given size, so touch distances and pixel positions below are known
     * in advance.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void feeRowWritesEditsBackAndTellsItsListenerOnce() throws Exception {
        EndChargeBillItemView row = new EndChargeBillItemView(activity);
        EditText input = row.findViewById(R.id.value);
        int[] changes = {0};
        OrderFeeInfo fee = new OrderFeeInfo();
        fee.fee_label = "Toll";
        // Binding the same row twice must not double the listener: one edit later counts as one
        // change.
        row.bindFee("toll", fee, () -> changes[0]++);
        fee.fee_value = "0";
        row.bindFee("toll", fee, () -> changes[0]++);
        assertEquals("Toll", text(row, R.id.label));
        // A fee value of "0" shows as the input's hint, not its text, and binding alone never
        // fires the listener.
        assertEquals("0", input.getHint().toString());
        assertEquals(0, changes[0]);
        // Typing writes straight back into the bound fee object.
        input.setText("12.5");
        assertEquals("12.5", fee.fee_value);
        assertEquals(1, changes[0]);
        // 8.0 is stored as "8", with no trailing ".0".
        row.setBillValue(8.0);
        assertEquals("8", fee.fee_value);
        NOrderEndChargeResponse charge = new NOrderEndChargeResponse();
        charge.mData = new NOrderEndChargeResponse.EndChargeData();
        charge.mData.bill_info = List.of(fee);
        // Writing the whole response through Java serialization throws if any nested object is not
        // serializable; the bytes themselves are thrown away.
        new ObjectOutputStream(OutputStream.nullOutputStream()).writeObject(charge);
    }

    @Test
    public void barrierShowsTheLowestRequestedChild() {
        BarrierGroupLayout layout = new BarrierGroupLayout(activity);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(activity));
        }
        // Requests for 2 and then 0 show only child 0, the lowest index.
        layout.requestViewShow(2);
        layout.requestViewShow(0);
        assertEquals(View.VISIBLE, layout.getChildAt(0).getVisibility());
        assertEquals(View.GONE, layout.getChildAt(2).getVisibility());
        // Hiding 0 brings back child 2, so the earlier request for 2 was kept.
        layout.requestViewHide(0);
        assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, layout.getChildAt(2).getVisibility());
    }

    @Test
    public void verticalSlidingTextsTakeTurns() {
        VerticalSlidingView view = new VerticalSlidingView(activity);
        // The first text lands in text_view_two, and the next one in text_view_one, so the two
        // views take turns.
        view.setText("first");
        idle();
        assertEquals("first", text(view, R.id.text_view_two));
        view.setText("second");
        idle();
        assertEquals("second", text(view, R.id.text_view_one));
        // After the animation the new text is fully shown and the old one fully faded.
        assertEquals(1f, view.findViewById(R.id.text_view_one).getAlpha(), 0f);
        assertEquals(0f, view.findViewById(R.id.text_view_two).getAlpha(), 0f);
    }

    @Test
    public void slideFarEnoughConfirmsAndShortSlideSnapsBack() {
        SliderBottom slider = new SliderBottom(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sliderText, "Slide to arrive").build());
        int[] completed = {0};
        slider.setViewListener(() -> completed[0]++);
        // A 1000-wide slider gives the drags below known distances along its track.
        layout(slider, 1000, 100);
        assertEquals("Slide to arrive", text(slider, R.id.slider_text_view));
        // Moving to 500 and releasing at 100 does not confirm, and the button snaps back to
        // translation 0.
        drag(slider, 500, 100);
        assertEquals(0, completed[0]);
        assertEquals(0f, slider.findViewById(R.id.sl_button).getTranslationX(), 0f);
        // Moving to and releasing at 600 confirms exactly once.
        drag(slider, 600, 600);
        assertEquals(1, completed[0]);
    }

    /**
     * Down at x 10, then a move to moveX and a release at toX, 10 ms apart and all at y 50; the
     * idle lets any snap-back animation finish.
     */
    private static void drag(View view, float moveX, float toX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, moveX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, 50, 0));
        idle();
    }

    /** Checks the speed text's colour and returns the badge's fill colour. */
    private int badge(MapNavSpeedView view, int textColorId) {
        assertEquals(activity.getColor(textColorId), ((TextView) view.findViewById(R.id.map_router_speed_text)).getCurrentTextColor());
        ImageView bg = view.findViewById(R.id.map_router_speed_bg);
        // The badge background is a GradientDrawable whose default colour is its fill.
        return ((GradientDrawable) bg.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void speedBadgeShowsNormalAndOverSpeedByDayAndNight() {
        MapNavSpeedView view = new MapNavSpeedView(activity);
        // Hidden first so the test sees showNormalSpeed make the speed visible again.
        view.hide();
        view.showNormalSpeed(60, true);
        assertTrue(view.isSpeedVisible());
        assertEquals("60", text(view, R.id.map_router_speed_text));
        int normal = badge(view, R.color.map_router_speed_blue_text);
        view.showOverSpeed(120, false);
        int day = badge(view, R.color.map_router_speed_red_day_text);
        // A negative speed shows "--" and hides the sub text; the night flag switches to the night
        // red text colour.
        view.showOverSpeed(-1, true);
        int night = badge(view, R.color.map_router_speed_red_night_text);
        assertEquals("--", text(view, R.id.map_router_speed_text));
        assertEquals(View.GONE, view.findViewById(R.id.map_router_speed_text_sub).getVisibility());
        // Normal, day over-speed and night over-speed must each use a different fill.
        assertEquals(3, Arrays.asList(normal, day, night).stream().distinct().count());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roadConditionsDrawBlocksPassedPartAndCar() {
        MapRoadConditionsView view = new MapRoadConditionsView(activity);
        layout(view, 60, 300);
        // Half the route passed, which puts the passed part and the car at the positions given in
        // the comment below.
        view.updateCarPercent(0.5f);
        Bitmap bitmap = Bitmap.createBitmap(60, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // At mdpi: strip x 20..40 from y 20, passed part from y 140, car (12x16 png) from y 156.
        assertEquals(activity.getColor(R.color.road_contitions_fast), bitmap.getPixel(30, 100));
        assertEquals(activity.getColor(R.color.road_contitions_passed_day), bitmap.getPixel(30, 148));
        assertEquals(0xFF1E88E5, bitmap.getPixel(30, 164));
        // Night mode changes the colour of the car's pixel.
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
        // Once attached, the card has a positive top margin, which keeps it below the status bar.
        assertTrue(((LinearLayout.LayoutParams) card.getLayoutParams()).topMargin > 0);
        card.setFromAddress("Airport");
        // Empty destination and navigation texts hide the destination icon and the navigation
        // layout.
        card.setToAddress("");
        card.setNaviText("");
        assertEquals("Airport", text(card, R.id.txt_from));
        assertEquals(View.GONE, card.findViewById(R.id.img_to).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.layout_navi).getVisibility());
        card.setNaviText("Go");
        // Non-empty navigation text shows the divider again.
        assertEquals(View.VISIBLE, card.findViewById(R.id.divider).getVisibility());
    }

    @Test
    public void pagerIgnoresTouchAndShowsViewsOrFragments() {
        UnTouchableViewPager pager = new UnTouchableViewPager(activity);
        List<View> pages = Arrays.asList(new View(activity), new View(activity));
        UnTouchableViewPager.ViewListPagerAdapter adapter = new UnTouchableViewPager.ViewListPagerAdapter(pages);
        pager.setAdapter(adapter);
        activity.setContentView(pager);
        idle();
        // dispatchTouchEvent returns false, so the pager never handles touches.
        assertFalse(pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 10, 0)));
        pager.setCurrentItem(1, false);
        assertSame(pager, pages.get(1).getParent());
        View replacement = new View(activity);
        // Replacing the views attaches the new page and detaches the old ones.
        adapter.setViews(List.of(replacement));
        idle();
        assertSame(pager, replacement.getParent());
        assertNull(pages.get(1).getParent());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UnTouchableViewPager fragmentPager = new UnTouchableViewPager(host);
        // The pager needs a view id, because fragments are added to a container by id.
        fragmentPager.setId(View.generateViewId());
        host.setContentView(fragmentPager);
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment());
        fragmentPager.setAdapter(new UnTouchableViewPager.FragmentListAdapter(host.getSupportFragmentManager(), fragments));
        idle();
        fragmentPager.setCurrentItem(1, false);
        // After moving to page 1, both fragments are added, so the neighbouring page stays in
        // place.
        assertTrue(fragments.get(0).isAdded() && fragments.get(1).isAdded());
    }

    @Test
    public void resizeLayoutKeepsOnlyTheBottomInset() {
        ResizeRelativeLayout layout = new ResizeRelativeLayout(activity);
        layout.setFitsSystemWindows(true);
        // Insets of 10, 20, 30 and 40 should leave padding of only 40 at the bottom.
        layout.dispatchApplyWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build());
        assertEquals(Arrays.asList(0, 0, 0, 40), Arrays.asList(layout.getPaddingLeft(), layout.getPaddingTop(),
                layout.getPaddingRight(), layout.getPaddingBottom()));
    }

    @Test
    public void bottomButtonsFollowTheModeBits() {
        BottomButtonsView view = new BottomButtonsView(activity);
        View row = view.findViewById(R.id.ll_buttons);
        // R.string.confirm reads "OK" in the test resources.
        view.setRightButton(R.string.confirm, null);
        // RIGHT alone hides the left button and uses the wide _55 padding on the row.
        view.setStyle(BottomButtonsView.ButtonMode.RIGHT);
        assertEquals(View.GONE, view.findViewById(R.id.btn_left).getVisibility());
        assertEquals("OK", text(view, R.id.btn_right));
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen._55), row.getPaddingLeft());
        // Both bits show both buttons with the narrow _5 padding, and mode 0 hides the whole view.
        view.setStyle(BottomButtonsView.ButtonMode.LEFT | BottomButtonsView.ButtonMode.RIGHT);
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_left).getVisibility());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen._5), row.getPaddingLeft());
        view.setStyle(0);
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void segmentTakesTitleAndColourFromItsAttributes() {
        // The title comes from the segmentTitle attribute, and the text starts in the normal
        // colour.
        Segment segment = new Segment(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.segmentTitle, "Fare").build());
        assertEquals("Fare", text(segment, R.id.segment_text));
        assertEquals(activity.getColor(R.color.segment_text_normal), ((TextView) segment.findViewById(R.id.segment_text)).getCurrentTextColor());
    }
}
