/*
 * Builds a settings screen that lists runtime permissions and two app-level switches (floating
 * window and notifications), shows whether each is on, and opens the matching settings page when
 * an item's status text is tapped. One list of PermissionItem entries drives both steps. onCreate
 * inflates one row per entry into the same container, in list order. refreshPermissionGrantState
 * reads those rows back by index, so the list order and the row order must stay aligned. Status is
 * re-read on every onStart, so returning from a settings page updates the labels.
 */
package com.peltelin.driver.gsui.more.settings

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.FloatWindowService
import com.didi.sdk.business.api.ToastService
import com.didi.sdk.business.api.TrackService
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.tools.NotificationHelper
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.PermissionSettingsUtils
import com.didi.sdk.tools.utils.ThreadUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R

class PermissionManageActivity : BaseRawActivity() {

    /**
     * The order here is the order rows appear. The two entries marked true use private strings,
     * not Android permissions, so they are checked and opened through their own services.
     */
    private val permissions: ArrayList<PermissionItem> = arrayListOf(
        PermissionItem(
            Manifest.permission.ACCESS_FINE_LOCATION,
            ResourceUtils.getString(R.string.kf_permission_foreground_loc),
            ResourceUtils.getString(R.string.kf_permission_foreground_loc_desc)
        ),
        PermissionItem(
            Manifest.permission.RECORD_AUDIO,
            ResourceUtils.getString(R.string.kf_permission_mic),
            ResourceUtils.getString(R.string.kf_permission_mic_desc)
        ),
        PermissionItem(
            Manifest.permission.CAMERA,
            ResourceUtils.getString(R.string.kf_permission_camera),
            ResourceUtils.getString(R.string.kf_permission_camera_desc)
        ),
        PermissionItem(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ResourceUtils.getString(R.string.kf_permission_storage),
            ResourceUtils.getString(R.string.kf_permission_storage_desc)
        ),
        PermissionItem(
            KF_PERMISSION_FLOAT_WINDOW,
            ResourceUtils.getString(R.string.kf_permission_float_window),
            ResourceUtils.getString(R.string.kf_permission_float_window_desc),
            true
        ),
        PermissionItem(
            KF_PERMISSION_NOTIFICATION,
            ResourceUtils.getString(R.string.kf_permission_notification),
            ResourceUtils.getString(R.string.kf_permission_notification_desc),
            true
        )
    )

    /**
     * Runs at construction, before onCreate builds rows. On API 29 and above the
     * background-location entry goes in at index 1, right after foreground location, giving seven
     * rows; older versions keep six.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.add(
                1,
                PermissionItem(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    ResourceUtils.getString(R.string.kf_permission_background_loc),
                    ResourceUtils.getString(R.string.kf_permission_background_loc_desc)
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = BaseRawActivity.Config.Builder()
            .showTitleBar(true)
            .build()
        setContentView(R.layout.activity_permission_manage)
        this.titleBar.setTitleHasBack(
            getString(R.string.permission_manage),
            View.OnClickListener { finish() }
        )
        findViewById<KfTextView>(R.id.tipsTv).text = getString(
            R.string.kf_permission_manager_tips,
            AppInfoService.getInstance().appName
        )
        // Status labels are not set here; onStart runs after onCreate and fills them once all rows
        // exist.
        for (permissionItem in this.permissions) {
            val parent = findViewById<View>(R.id.permissionItemsLayout) as LinearLayout
            val view = layoutInflater.inflate(
                R.layout.layout_settings_permission_item,
                parent,
                false
            )
            val titleView = view.findViewById<KfTextView?>(R.id.titleView)
            titleView?.text = permissionItem.name
            val descView = view.findViewById<KfTextView?>(R.id.descView)
            descView?.text = permissionItem.desc
            val statusView = view.findViewById<KfTextView?>(R.id.statusView)
            // The tracked button text is whatever the status label shows at click time, i.e. the
            // opened or closed string from the last refresh.
            statusView?.setOnClickListener {
                trackClick(permissionItem.name, (it as TextView).text.toString())
                goToTargetSettingsPage(permissionItem)
            }
            parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Only a toggle item carrying one of the two private strings gets a dedicated page. Every
     * other item, including a toggle item with any other string, goes to the app's system settings
     * page.
     */
    private fun goToTargetSettingsPage(permissionItem: PermissionItem) {
        if (permissionItem.isToggle && KF_PERMISSION_FLOAT_WINDOW == permissionItem.permission) {
            goToFloatWindowSettingsPage()
        } else if (permissionItem.isToggle && KF_PERMISSION_NOTIFICATION == permissionItem.permission) {
            goToNotificationSettingsPage()
        } else {
            goToSystemPermissionSettingsPage(permissionItem)
        }
    }

    private fun goToFloatWindowSettingsPage() {
        FloatWindowService.getInstance().openSettings(null)
    }

    private fun goToNotificationSettingsPage() {
        // The lambda handed to the helper shows a fixed toast message.
        NotificationHelper.openNotificationSettings(this) {
            ToastService.getInstance().showToast("\u8df3\u8f6c\u5931\u8d25\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u5f00\u542f\u901a\u77e5\u5f00\u5173")
        }
    }

    private fun goToSystemPermissionSettingsPage(permissionItem: PermissionItem) {
        // The Runnable shows the item's display name as a toast; when it runs is up to
        // PermissionSettingsUtils.
        PermissionSettingsUtils.goToAppSettings(this, Runnable {
            ToastService.getInstance().showToast(permissionItem.name)
        })
    }

    /**
     * onStart runs after onCreate and again each time the user comes back from a settings page, so
     * labels reflect changes made there.
     */
    override fun onStart() {
        super.onStart()
        refreshPermissionGrantState()
    }

    private fun refreshPermissionGrantState() {
        // Each item is matched to the container child at the same index. This holds only while the
        // container has exactly the rows added in onCreate, in list order; any extra or missing
        // child would pair an item with the wrong row or a null child.
        for ((index, permissionItem) in this.permissions.withIndex()) {
            val statusView = (findViewById<View>(R.id.permissionItemsLayout)
                    as LinearLayout).getChildAt(index)
                .findViewById<TextView>(R.id.statusView)
            // The floating-window toggle takes the outer else branch. The notification toggle asks
            // NotificationHelper. Anything else, e.g. CAMERA with isToggle false, is decided by
            // checkSelfPermission.
            val isGranted = if (!permissionItem.isToggle || KF_PERMISSION_FLOAT_WINDOW != permissionItem.permission) {
                if (permissionItem.isToggle && KF_PERMISSION_NOTIFICATION == permissionItem.permission) {
                    NotificationHelper.isNotificationEnabled()
                } else if (ContextCompat.checkSelfPermission(this, permissionItem.permission) == PackageManager.PERMISSION_GRANTED) {
                    true
                } else {
                    false
                }
            } else {
                // When overlay permission is missing, refreshing also hides the floating window as
                // a side effect.
                val hasPermission = FloatWindowService.getInstance().hasPermission()
                if (!hasPermission) {
                    FloatWindowService.getInstance().hideFloatWindow()
                }
                hasPermission
            }
            statusView.text = ResourceUtils.getString(if (isGranted) R.string.opened_already else R.string.closed_already)
        }
    }

    /**
     * isToggle marks entries that are not Android runtime permissions and need their own checks
     * and settings pages.
     */
    private class PermissionItem(
        val permission: String,
        val name: String,
        val desc: String,
        val isToggle: Boolean = false
    )

    companion object {

        /**
         * These strings never reach checkSelfPermission or goToAppSettings, because the toggle
         * checks catch them first.
         */
        private const val KF_PERMISSION_FLOAT_WINDOW = "kf.permission.FLOAT_WINDOW"
        private const val KF_PERMISSION_NOTIFICATION = "kf.permission.NOTIFICATION"

        /**
         * Lives in the companion so the row click listener can call it directly. Reporting is
         * posted through ThreadUtils.runOnBackground instead of running inline in the click
         * handler.
         */
        private fun trackClick(itemName: String, statusText: String) {
            ThreadUtils.runOnBackground {
                TrackService.getInstance().trackEvent(
                    "kf_personal_info_app_rights_ck",
                    mapOf(
                        "item_name" to itemName,
                        "btn_txt" to statusText
                    )
                )
            }
        }

        @JvmStatic
        fun actionStart(context: Context?) {
            // A null context falls back to the application context. Starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the flag is set only in
            // that case.
            val startContext = context ?: ContextProviderService.getInstance().appContext
            val intent = Intent(startContext, PermissionManageActivity::class.java)
            if (startContext !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startContext.startActivity(intent)
        }
    }
}
