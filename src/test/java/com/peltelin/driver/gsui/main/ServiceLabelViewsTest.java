/*
 * Robolectric checks for two home-page service-label views, each built inside a bare activity
 * after TestApp.start. A label cell is bound three times in a row on the same instance, so each
 * bind must fully reset what the one before it set. A message card is clicked, and the test reads
 * the intent the host activity recorded.
 */
package com.peltelin.driver.gsui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.TestApp;
import com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view.MsgCardCenterView;
import com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.view.ServiceLabelItemView;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceLabelViewsTest {
    @Test
    public void labelCellDrawsTheFractionSmallerShowsTheArrowOnlyWithALinkAndHidesWithoutAValue() {
        TestApp.start(true);
        ServiceLabelItemView cell = new ServiceLabelItemView(Robolectric.buildActivity(Activity.class).setup().get());
        TextView value = cell.findViewById(R.id.announce_main_info_value);
        View arrow = cell.findViewById(R.id.announce_main_info_title_arrow);

        // For "12.50" the span covering 2..5 is ".50", so only the decimal point and the fraction
        // get an AbsoluteSizeSpan. The arrow shows because a link is given.
        cell.bindInfo("Income", "12.50", "https://income");
        Spanned text = (Spanned) value.getText();
        AbsoluteSizeSpan[] spans = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals("12.50 2 5 Income " + View.VISIBLE, text + " " + text.getSpanStart(spans[0]) + " "
                + text.getSpanEnd(spans[0]) + " " + ((TextView) cell.findViewById(R.id.announce_main_info_title)).getText()
                + " " + arrow.getVisibility());

        // A value with no digits before the point comes back as plain text, not Spanned. A null
        // title leaves the title empty, and a null link hides the arrow.
        cell.bindInfo(null, ".5", null);
        assertEquals(".5 false  " + View.GONE, value.getText() + " " + (value.getText() instanceof Spanned) + " "
                + ((TextView) cell.findViewById(R.id.announce_main_info_title)).getText() + " " + arrow.getVisibility());

        // An empty value hides the whole info group, not just the value text.
        cell.bindInfo("Orders", "", null);
        assertEquals(View.GONE, cell.findViewById(R.id.announce_all_main_info_group).getVisibility());
    }

    @Test
    public void messageCardTapOpensTheMessageBox() {
        TestApp.start(true);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new MsgCardCenterView(home).performClick();
        assertEquals(MsgBoxActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
