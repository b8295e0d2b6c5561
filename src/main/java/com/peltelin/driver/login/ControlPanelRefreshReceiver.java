/*
 * Links the ID-card validation screen to the control panel. It is registered with that screen,
 * reacts to one broadcast and refreshes the panel through a static helper.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.helper.ControlPanelHelper;
import com.peltelin.driver.login.view.ValidateIdCardActivity;

class ControlPanelRefreshReceiver extends BroadcastReceiver {
    final LoginManager loginManager;

    ControlPanelRefreshReceiver(LoginManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregisters before acting, so later ID-card results are ignored.
        ValidateIdCardActivity.unregisterResultReceiver(this);
        // Only a successful login result refreshes the control panel; failure or cancel does
        // nothing here.
        if (ValidateIdCardActivity.isLoginResult(intent)) {
            // The refresh is static, so it needs neither the context nor the login manager.
            ControlPanelHelper.refresh();
        }
    }
}
