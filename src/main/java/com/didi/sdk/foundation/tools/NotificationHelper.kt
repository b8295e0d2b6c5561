/*
 * Reads the app-wide notification permission through the SDK's application context, and launches
 * the system's per-app notification page for the given activity's package.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.didi.sdk.business.api.ContextProviderService

/**
 * Whether the app may post notifications, and the system page where the driver changes it.
 */
object NotificationHelper {
    /**
     * Asks the system on every call with nothing cached, so it reflects a change the driver just
     * made in settings.
     */
    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(ContextProviderService.getInstance().appContext).areNotificationsEnabled()

    /** Opens the app's notification settings; onFailed runs when no page takes the request. */
    @JvmStatic
    fun openNotificationSettings(activity: Activity, onFailed: () -> Unit) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        // Any exception from startActivity, such as no activity handling this action on the
        // device, is swallowed and reported only through onFailed.
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            onFailed()
        }
    }
}
