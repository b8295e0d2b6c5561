/*
 * Broadcast receiver that forwards every broadcast it receives to its owning ServerConfig's
 * reload, ignoring the intent's action and extras.
 */
package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServerConfig$3 extends BroadcastReceiver {
    final ServerConfig owner;

    ServerConfig$3(ServerConfig config) {
        this.owner = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.reload();
    }
}
