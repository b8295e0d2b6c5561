/*
 * Handles the two buttons of a CarStatusDialog built from a set-online-status response: cancel
 * opens data.left_url and submit opens data.right_url through WebService, and both then dismiss
 * the dialog.
 */
package com.didi.sdk.business.carstatus

import android.content.Context
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.WebService
import com.didi.sdk.business.view.dialog.CarStatusDialog
import com.didi.sdk.business.view.dialog.KfDialog
import com.didi.sdk.tools.utils.StringUtils

class OldInterceptDialogListener(internal val data: OnlineStateServiceProvider.SetOnlineStatusResponse.SetOnlineStatusData,
                                 internal val dialog: CarStatusDialog,
                                 internal val context: Context?) : KfDialog.DialogListener {
    override fun cancel() {
        loadUrl(data.left_url)
        dialog.dismiss()
    }

    override fun submit() {
        loadUrl(data.right_url)
        dialog.dismiss()
    }

    private fun loadUrl(url: String) {
        // Opening is skipped when context is null or the URL is empty by StringUtils.strEmpty, yet
        // the dialog is still dismissed.
        if (context != null && !StringUtils.strEmpty(url)) {
            WebService.getInstance()
                    .openUrl(context, url)
        }
    }
}
