/*
 * Runs when the logout broadcast arrives and calls finish on each activity still held as a key in
 * the weak registry shared with DriverLoginApplicationLifecycleListener.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.Set;

/**
 * Finishes all tracked activities once a logout broadcast arrives.
 */
final class LoginOutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked again here, so an intent carrying any other action does nothing.
        if (intent != null && "didi.intent.action.loginOut_success".equals(intent.getAction())) {
            // The key set is a view onto the WeakHashMap, so activities already collected do not
            // appear.
            Set<Activity> activitySet = DriverLoginApplicationLifecycleListener.activityRegistry.keySet();
            if (activitySet == null) return;
            Iterator<Activity> iterator = activitySet.iterator();
            if (iterator == null) return;

            while (iterator.hasNext()) {
                Activity activity = iterator.next();

                // Keys can come back null, so each one is checked before finish is called.
                if (null != activity){
                    activity.finish();
                }
            }
        }
    }
}
