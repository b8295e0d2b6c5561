package com.didi.payment.sign.sdk.sign

import androidx.fragment.app.FragmentActivity
import com.didi.payment.base.utils.ActivityUtils
import com.didi.payment.base.view.ConfirmDialog

/**
 * Dialog OK listener that passes the host activity to ActivityUtils.
 */
internal class ActivityOkListener(private val activity: FragmentActivity) : ConfirmDialog.OkListener {
    override fun onOk() {
        // Acts on the activity captured at construction, not on whatever hosts the dialog later.
        ActivityUtils.finishActivity(activity)
    }
}
