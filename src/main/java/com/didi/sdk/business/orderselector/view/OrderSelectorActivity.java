/*
 * The order-hall screen. It shows only an empty-state text under a title bar with a back action,
 * and start opens it through ActivityStack.
 */
package com.didi.sdk.business.orderselector.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityStack;
import com.didi.sdk.business.view.BaseRawActivity;
import com.peltelin.driver.R;

/**
 * The order hall, where the driver picks from open orders; none are offered here yet.
 */
public class OrderSelectorActivity extends BaseRawActivity {
    public static void start(Context context) {
        // An explicit intent for this class. ActivityStack.start receives the caller's context,
        // whatever kind it is.
        Intent intent = new Intent(context, OrderSelectorActivity.class);
        ActivityStack.start(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView empty = new TextView(this);
        empty.setText(R.string.screens_order_hall_empty);
        // This is BaseRawActivity's override, which places the text below the title bar.
        setContentView(empty);
        // titleBar was created in super.onCreate, so it exists here. Back simply finishes the
        // screen.
        titleBar.setTitleHasBack(getString(R.string.screens_order_hall_title), v -> finish());
    }
}
