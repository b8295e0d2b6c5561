/*
 * Builds and posts one ongoing, low-importance notification under a fixed id and channel, and
 * cancels it by the same id. show needs an activity for its strings, its icon and the intent back
 * to that activity's class. cancel uses the application context, so it still works after the
 * screen is gone. The showing flag reflects only the last show or cancel call made through this
 * class.
 */
package com.peltelin.driver.order_serving.serving.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * The ongoing notification shown while an order is served; tapping it returns to the serving
 * screen.
 */
public final class ServingNotification {
    private static final int ID = 0x5E4;
    private static final String CHANNEL = "order_serving";
    private static volatile boolean showing;

    private ServingNotification() {
    }

    public static void show(Activity activity) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating the channel on every show is allowed,
        // because the platform keeps an existing channel with the same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    activity.getString(R.string.order_serving_notification), NotificationManager.IMPORTANCE_LOW));
        }
        // SINGLE_TOP reuses the serving activity when it is already on top instead of stacking a
        // new instance.
        Intent back = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The small icon falls back to a platform icon when the app declares none, that is, when
        // its icon id is 0.
        Notification notification = new Notification.Builder(activity, CHANNEL)
                .setSmallIcon(activity.getApplicationInfo().icon != 0 ? activity.getApplicationInfo().icon
                        : android.R.drawable.stat_notify_more)
                .setContentTitle(activity.getString(R.string.order_serving_notification))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(activity, 0, back, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Posting under the same id replaces an earlier serving notification rather than adding a
        // second one.
        manager.notify(ID, notification);
        showing = true;
    }

    public static void cancel() {
        NotificationManager manager = (NotificationManager) DriverApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(ID);
        showing = false;
    }

    public static boolean isShowing() {
        return showing;
    }
}
