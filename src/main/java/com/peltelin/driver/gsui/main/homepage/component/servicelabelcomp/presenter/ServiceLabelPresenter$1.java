/*
 * Receives broadcasts for a ServiceLabelPresenter and, for three known actions, asks the shared
 * HomeDataManager to refresh its data. A payment broadcast can also play a sound. Any other
 * action, or an intent with no action, does nothing.
 */
package com.peltelin.driver.gsui.main.homepage.component.servicelabelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.VoiceHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.home.data.HomeDataManager;
import com.peltelin.driver.sdk.util.StringUtils;

class ServiceLabelPresenter$1 extends BroadcastReceiver
{
    final ServiceLabelPresenter presenter;
    
    ServiceLabelPresenter$1(final ServiceLabelPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or null action returns here before any refresh is requested.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        final String action = intent.getAction();
        if ("action_strive_success".equals(action)) {
            HomeDataManager.getInstance().refreshData();
        }
        else if ("action.get.dayinfo".equals(action)) {
            HomeDataManager.getInstance().refreshData();
        }
        else if ("ACTION_GET_PAYMENT".equals(action)) {
            HomeDataManager.getInstance().refreshData();
            // The refresh above runs first, so a payment broadcast without params_oid still
            // refreshes the data but never plays the sound. A missing params_pay_status reads as
            // -1 and also stays silent.
            if (StringUtils.isEmpty(intent.getStringExtra("params_oid"))) {
                return;
            }
            // Play the "payment succeeded" sound only for a confirmed payment
            if (intent.getIntExtra("params_pay_status", -1) == 1) {
                VoiceHelper.getInstance().play(R.raw.pay_successed, 3);
            }
        }
    }
}
