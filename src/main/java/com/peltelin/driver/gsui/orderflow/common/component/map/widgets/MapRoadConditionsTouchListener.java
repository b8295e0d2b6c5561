/*
 * Consumes every touch on the road-conditions bar. The view passed to the constructor is not kept.
 */
package com.peltelin.driver.gsui.orderflow.common.component.map.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the touches that land on the road-condition bar, so they do not reach the map beneath it.
 */
final class MapRoadConditionsTouchListener implements View.OnTouchListener {

    MapRoadConditionsTouchListener(MapRoadConditionsView view) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true takes the whole gesture, from down through up.
        return true;
    }
}
