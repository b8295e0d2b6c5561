/*
 * Contract for serving tied to one screen: start it with the launching intent, read its state
 * controller while it runs, and stop it when the screen leaves.
 */
package com.peltelin.driver.order_serving.serving.servingcontroller;

import android.content.Intent;

import com.peltelin.driver.order_serving.serving.statecontroller.ServingStateController;

/**
 * Runs the serving of the current order on a screen.
 */
public interface ServingController {
    void start(Intent intent);

    void stop();

    ServingStateController getStateController();
}
