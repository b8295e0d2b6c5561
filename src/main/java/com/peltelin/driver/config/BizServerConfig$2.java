/*
 * Broadcast receiver tied to a BizServerConfig that starts the owner's ConfigThread worker on any
 * broadcast, unless the owner's current worker thread is still alive.
 */
package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BizServerConfig$2 extends BroadcastReceiver {
    final BizServerConfig owner;

    BizServerConfig$2(BizServerConfig config) {
        this.owner = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Start a new worker only when none is running
        if (this.owner.configThread == null || !this.owner.configThread.isAlive()) {
            // A finished Java thread cannot be started again, so a dead worker is replaced by a
            // fresh instance.
            this.owner.configThread = this.owner.new ConfigThread();
            this.owner.configThread.start();
        }
    }
}
