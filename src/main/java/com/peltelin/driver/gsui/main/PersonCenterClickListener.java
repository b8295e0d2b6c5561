/*
 * Starts DriverActivity from the context held by the MainView, read on each click.
 */
package com.peltelin.driver.gsui.main;

import android.content.Intent;
import android.view.View;

/**
 * The person-center button opens the driver's own page.
 */
final class PersonCenterClickListener implements View.OnClickListener {
    private final MainView view;

    PersonCenterClickListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.context.startActivity(new Intent(view.context, DriverActivity.class));
    }
}
