/*
 * Maps control-panel broadcast actions to calls on the presenter or its view: starting or going
 * online, refreshing the online status, toggling listening, and showing or hiding the mode change.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * 控制面板的广播接收者
 */
class ControlPanelReceiver extends BroadcastReceiver {

    /**
     * The view is reached through presenter.view, so it must be set before any broadcast arrives.
     */
    final ControlPanelPresenter presenter;

    ControlPanelReceiver(ControlPanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an intent without an action is ignored.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if ("ACTION_START_CAR_REQUEST".equals(action)) {
            presenter.view.clickStartOffButton();
        } else if ("action_car_status_online".equals(action)) {
            presenter.refreshOnlineStatus();
        } else if ("action_link_state_offline".equals(action)) {
            presenter.view.initView();
        } else if ("action_link_state_online".equals(action)) {
            // Link online disables listening, and switches the panel to online only if
            // CarStatusManager reports the car online.
            presenter.view.disableListening();
            if (CarStatusManager.getInstance().isOnline()) {
                presenter.view.showOnlineState();
            }
        } else if ("action_update_listen_btn_txt".equals(action)) {
            presenter.view.disableListening();
        } else if ("ACTION_MODE_SET_BUTTON_STATE_CHANGE".equals(intent.getAction())) {
            // A missing extra defaults to 1, which shows the mode change; any other value, such as
            // 0, hides it.
            int status = intent.getIntExtra("ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA", 1);
            presenter.view.setShowModeChange(status == 1);
        }
    }

}
