/*
 * Carries the ID-card screen's result back into a login that waits on it: it is registered with
 * ValidateIdCardActivity before the screen opens, and it answers the held callback once, with
 * success or failure depending on whether the intent carries the login result.
 */
package com.peltelin.driver.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.login.view.ValidateIdCardActivity;

class IdCardLoginResultReceiver extends BroadcastReceiver {
    final PendingIdCardLogin pendingLogin;

    IdCardLoginResultReceiver(PendingIdCardLogin pendingLogin) {
        this.pendingLogin = pendingLogin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first makes this receiver one-shot, so only the first ID-card result
        // reaches the callback.
        ValidateIdCardActivity.unregisterResultReceiver(this);
        if (ValidateIdCardActivity.isLoginResult(intent)) {
            // Success resumes the login through the callback that checkIdStatus wrapped.
            this.pendingLogin.callback.onSuccess();
        } else {
            // A missing or false login flag, as sent on back or cancel, counts as failure.
            this.pendingLogin.callback.onFailure(0, null);
        }
    }
}
