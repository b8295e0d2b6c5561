package com.peltelin.driver.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Process exit broadcast receiver
 *
 */
public final class ProcessExitReceiver extends BroadcastReceiver {

    private static final String ACTION_PROCESS_EXIT =
            "com.peltelin.driver.sdk.intent.action.PROCESS_EXIT";

    /** Sends the process exit broadcast, restricted to this package. */
    public static void sendProcessExitBroadcast(Context context) {
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(
                new Intent(ACTION_PROCESS_EXIT).setPackage(context.getPackageName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forwards the event name "onProcessExit" with the application context.
        AppLifecycleNotifier.getInstance().dispatch("onProcessExit",
                context.getApplicationContext());
    }
}
