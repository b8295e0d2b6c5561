/*
 * The cancel body of the trip-end page, on its own layout, with an OK button that fires the base's
 * done listener.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Context;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripCancelBodyView;
import com.peltelin.driver.gsui.orderflow.tripend.widget.Segment;

/**
 * The cancel body: the cancel control's title as the section title, the reason, and an OK button.
 */
public class TripCancelView extends TripBodyViewBase implements TripCancelBodyView {
    public TripCancelView(Context context) {
        super(context, R.layout.layout_trip_cancel_body, R.id.trip_cancel_buttons, R.string.trip_cancel_ok);
    }

    @Override
    public void showCancel(String title, String reason) {
        ((Segment) root.findViewById(R.id.trip_cancel_segment)).setTitle(title);
        // The title is set as given, but the reason line hides when null or empty; both need
        // attachView first.
        showOptional(R.id.trip_cancel_reason, reason);
    }
}
