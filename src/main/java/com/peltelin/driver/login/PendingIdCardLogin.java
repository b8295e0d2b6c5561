/*
 * Carries one LoginManager.Callback, fixed at construction, from checkIdStatus to the result
 * receiver.
 */
package com.peltelin.driver.login;

/**
 * Holds the login callback while the ID-card screen runs; IdCardLoginResultReceiver reports the
 * screen's result to it.
 */
class PendingIdCardLogin {
    final LoginManager.Callback callback;

    PendingIdCardLogin(LoginManager.Callback callback) {
        this.callback = callback;
    }
}
