/*
 * The badge can show a normal or an over-speed value in day or night style, be hidden and shown,
 * and report whether it is visible.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.view.View;

/**
 * The speed badge shown over the navigation map.
 */
public interface NavSpeedView {

    View getSpeedView();

    void showNormalSpeed(int speedValue, boolean isNightMode);

    void showOverSpeed(int speedValue, boolean isNightMode);

    void hide();

    void show();

    boolean isSpeedVisible();
}
