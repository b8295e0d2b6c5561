/*
 * Click listener for the state-detect screen's title-bar contact button; a click opens customer
 * service through MainThreadUtil, passing the activity it was given.
 */
package com.peltelin.driver.gsui.statedetected;

import android.view.View;

import com.peltelin.driver.util.MainThreadUtil;

/**
 * The title bar's contact button opens customer service.
 */
final class ConnectClickListener implements View.OnClickListener {
    private final StateDetectActivity activity;

    ConnectClickListener(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainThreadUtil.openCustomerService(activity);
    }
}
