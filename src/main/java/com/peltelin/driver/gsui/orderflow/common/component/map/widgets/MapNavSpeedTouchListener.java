/*
 * Consumes every touch on the speed view. The view passed to the constructor is not kept.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the touches that land on the speed badge, so they do not reach the map beneath it.
 */
final class MapNavSpeedTouchListener implements View.OnTouchListener {

    MapNavSpeedTouchListener(MapNavSpeedView view) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true takes the whole gesture, from down through up.
        return true;
    }
}
