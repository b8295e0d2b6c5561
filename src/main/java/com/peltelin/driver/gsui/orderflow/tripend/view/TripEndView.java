/*
 * The trip-end body. showTrip fills the route, the fare with its bill rows, and the optional note
 * into the layout the base class attached. Any part whose data is null is left as it was.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripEndBodyView;
import com.peltelin.driver.gsui.orderflow.tripend.widget.Segment;
import com.peltelin.driver.orderflow.common.net.model.NOrderEndChargeResponse;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * The trip-end body: the route, the fare under its section title with one row per bill item, a
 * note, and a done button.
 */
public class TripEndView extends TripBodyViewBase implements TripEndBodyView {
    public TripEndView(Context context) {
        super(context, R.layout.layout_trip_end_body, R.id.trip_end_buttons, R.string.trip_end_done);
    }

    @Override
    public void showTrip(NOrderInfo order, NOrderEndChargeResponse.EndChargeData charge, String note) {
        // With no order, the from and to lines keep whatever they showed before.
        if (order != null) {
            ((TextView) root.findViewById(R.id.trip_end_from)).setText(order.mFromAddr);
            ((TextView) root.findViewById(R.id.trip_end_to)).setText(order.mToAddr);
        }
        LinearLayout items = root.findViewById(R.id.trip_end_fee_items);
        // Cleared before filling, even when charge is null, so a second showTrip never stacks rows
        // from the first.
        items.removeAllViews();
        if (charge != null) {
            // A null fee_title keeps the layout's own section title.
            if (charge.fee_title != null) {
                ((Segment) root.findViewById(R.id.trip_end_fee_segment)).setTitle(charge.fee_title);
            }
            ((TextView) root.findViewById(R.id.trip_end_total_fee)).setText(charge.total_fee);
            if (charge.bill_info != null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // One inflated row per bill item, in list order: three items give three rows, and
                // an empty list gives none.
                for (NOrderEndChargeResponse.OrderFeeInfo fee : charge.bill_info) {
                    // Inflated with the list as parent for its layout params but not attached,
                    // because addView attaches it below.
                    View row = inflater.inflate(R.layout.item_trip_end_fee, items, false);
                    ((TextView) row.findViewById(R.id.trip_fee_label)).setText(fee.fee_label);
                    ((TextView) row.findViewById(R.id.trip_fee_value)).setText(fee.fee_value);
                    items.addView(row);
                }
            }
        }
        showOptional(R.id.trip_end_note, note);
    }
}
