/*
 * A static entry point, so code without the presenter can redraw the panel; when no presenter is
 * current, the call does nothing.
 */
package com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.helper;

import com.peltelin.driver.gsui.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;

/**
 * Brings the control panel shown up to date with the app's online state.
 */
public final class ControlPanelHelper {
    private ControlPanelHelper() {
    }

    public static void refresh() {
        ControlPanelPresenter.refreshCurrent();
    }
}
