/*
 * Shows whether notifications are enabled for the app and opens the system notification settings
 * when the title view is tapped. The status texts are refreshed in onStart, so changes made in
 * system settings show up when the user returns. The companion's actionStart lets callers open the
 * screen from any context, or with none.
 */
package com.peltelin.driver.gsui.more.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.SettingGuideService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationHelper
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class NotificationSettingsActivity : BaseRawActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityConfig = BaseRawActivity.Config.Builder().setShowTitleBar(true).build()
        setContentView(R.layout.activity_notification_settings)
        titleBar.setTitleHasBack(getString(R.string.notification_msg), View.OnClickListener { finish() })
        findViewById<KfTextView>(R.id.titleView).setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Reading the state here, not in onCreate, picks up changes made while the activity was
        // hidden.
        refreshView(NotificationHelper.isNotificationEnabled())
    }

    /**
     * Both views are always set as a pair, so the status and its tip stay consistent.
     */
    private fun refreshView(isAllow: Boolean) {
        if (isAllow) {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.opened_already)
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_allow_tips)
        } else {
            findViewById<KfTextView>(R.id.statusView).setText(R.string.closed_already)
            findViewById<KfTextView>(R.id.descView).setText(R.string.notification_disallow_tips)
        }
    }

    /**
     * The view argument is ignored because titleView is the only view registered with this
     * listener.
     */
    override fun onClick(view: View?) {
        // The lambda is handed to the helper; if the helper calls it, a setting guide opens with
        // the same title as the title bar.
        NotificationHelper.openNotificationSettings(this) {
            val guideService = SettingGuideService.getInstance()
            guideService.showSettingGuide(this, getString(R.string.notification_msg))
        }
    }

    companion object {

        @JvmStatic
        fun actionStart(context: Context?) {
            // Fall back to the application context when no context is given
            val theContext = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(theContext, NotificationSettingsActivity::class.java)
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context, such as the application context used as the fallback.
            if (theContext !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            theContext.startActivity(intent)
        }
    }
}
