/*
 * Turns links with the openbrowse scheme into external view intents by opening the uri query
 * parameter with ACTION_VIEW in a new task. Both overloads return false when they do not handle a
 * link.
 */
package com.peltelin.driver.other.privacy

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.didi.sdk.business.api.LogService

object PrivacyProtocolManager {

    const val TAG = "PrivacyProtocolManager -> "

    val webHandler by lazy { WebHandler() }

    class WebHandler() {
        fun handleUrlLoading(context: Context, url: String?): Boolean {
            // Parsing runs inside runCatching, so a thrown exception gives false, as a null url
            // does.
            return runCatching { url?.let { Uri.parse(it) } }.getOrNull()?.let {
                handleUrlLoading(context, it)
            } ?: false
        }

        fun handleUrlLoading(context: Context, uri: Uri?): Boolean {
            val jumpUrl = uri?.takeIf { it.scheme == "openbrowse" }
                ?.getQueryParameter("uri")
                ?.takeIf { it.isNotBlank() }
                ?: return false
            log("handleUrlLoading url = $uri, jumpUrl = $jumpUrl")
            return runCatching { Uri.parse(jumpUrl) }.getOrNull()?.let {
                // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(it)
                )
                return true
            } ?: false
        }
    }

    fun log(msg: String) {
        LogService.getInstance().info(TAG, msg)
    }
}
