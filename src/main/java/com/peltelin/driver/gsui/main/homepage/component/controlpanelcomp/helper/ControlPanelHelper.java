package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.helper;

import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * Brings the control panel up to date with the server's online state.
 */
public final class ControlPanelHelper {
    private ControlPanelHelper() {
    }

    public static void refresh() {
        CarStatusManager.getInstance().fetchOnlineStatus();
    }
}
