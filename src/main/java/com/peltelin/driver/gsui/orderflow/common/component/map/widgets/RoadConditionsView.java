/*
 * The bar can be shown, hidden and destroyed. It takes the car's progress as a percent and a night
 * mode, and it can have its height set and report its actual height.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.content.Context;

/**
 * The road-condition bar beside the navigation map, with the car's progress along the route.
 */
public interface RoadConditionsView {

    void hide();

    void show();

    void destroy();

    void resetCarPosition();

    boolean isViewVisible();

    Context getAppContext();

    void updateCarPercent(float percent);

    void setNightMode(boolean isNight);

    void setViewHeight(int height);

    int getActuallyHeight();
}
