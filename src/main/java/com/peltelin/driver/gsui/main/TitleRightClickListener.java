/*
 * Builds the intent from the home activity itself, so the driver's page opens in home's task with
 * no extra flags.
 */
package com.peltelin.driver.gsui.main;

import android.content.Intent;
import android.view.View;

/**
 * The title's right button opens the driver's own page.
 */
final class TitleRightClickListener implements View.OnClickListener {
    private final MainActivity activity;

    TitleRightClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DriverActivity.class));
    }
}
