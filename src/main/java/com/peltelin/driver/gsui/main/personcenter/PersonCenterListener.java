/*
 * Receives the model's answer for the person-center fragment. Both outcomes end with
 * notifyDialogService, so the fragment is told once per answer, whether the answer succeeded or
 * failed.
 */
package com.peltelin.driver.gsui.main.personcenter;

import android.widget.Toast;

import com.didi.sdk.business.api.ToastService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.gsui.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.gsui.main.personcenter.model.source.PersonCenterModel;

/**
 * Hands the driver's info to the fragment's list; a failure is shown as a toast.
 */
final class PersonCenterListener implements PersonCenterModel.Listener {
    private final PersonCenterFragment fragment;

    PersonCenterListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoLoaded(DInfoNewInfo info) {
        // info.data may be null; setData then shows an empty list.
        fragment.adapter.setData(info.data);
        // Called after the list is filled, so any follow-up sees the data.
        fragment.notifyDialogService();
    }

    @Override
    public void onInfoFailed(BaseNetResponse response) {
        ToastService.getInstance().show(response.errmsg, Toast.LENGTH_SHORT);
        // Called even on failure, so this step is never skipped.
        fragment.notifyDialogService();
    }
}
