package com.peltelin.driver.login;

/**
 * Holds the login callback while the ID-card screen runs; DriverLoginHelper$2$1 reports the
 * screen's result to it.
 */
class DriverLoginHelper$2 {
    final LoginManager.Callback callback;

    DriverLoginHelper$2(LoginManager.Callback callback) {
        this.callback = callback;
    }
}
