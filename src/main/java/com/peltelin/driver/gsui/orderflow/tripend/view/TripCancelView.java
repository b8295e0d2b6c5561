package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.tripend.contract.TripCancelBodyView;
import com.peltelin.driver.gsui.orderflow.tripend.widget.BottomButtonsView;
import com.peltelin.driver.gsui.orderflow.tripend.widget.Segment;

/**
 * The cancel body: the cancel control's title as the section title, the reason, and an OK button.
 */
public class TripCancelView implements TripCancelBodyView {
    private final Context context;
    private ViewGroup container;
    private View root;
    private View.OnClickListener doneListener;

    public TripCancelView(Context context) {
        this.context = context;
    }

    public void attachView(LayoutInflater inflater, ViewGroup parent) {
        container = parent;
        root = inflater.inflate(R.layout.layout_trip_cancel_body, parent, false);
        parent.addView(root);
        BottomButtonsView buttons = root.findViewById(R.id.trip_cancel_buttons);
        buttons.setStyle(BottomButtonsView.ButtonMode.RIGHT);
        buttons.setRightButton(R.string.trip_cancel_ok, v -> {
            if (doneListener != null) {
                doneListener.onClick(v);
            }
        });
    }

    @Override
    public void showCancel(String title, String reason) {
        ((Segment) root.findViewById(R.id.trip_cancel_segment)).setTitle(title);
        TextView reasonView = root.findViewById(R.id.trip_cancel_reason);
        reasonView.setText(reason);
        reasonView.setVisibility(reason == null || reason.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setOnDoneClickListener(View.OnClickListener listener) {
        doneListener = listener;
    }

    @Override
    public void release() {
        if (container != null) {
            container.removeView(root);
            container = null;
        }
    }
}
