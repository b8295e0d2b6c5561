/*
 * Turns a Boolean close result into fragment calls: true closes all popups, and false reports a
 * load error.
 */
package com.peltelin.driver.home.banner.internal

internal class PopupDialogResultHandler(private val fragment: PopupDialogFragment) : (Boolean) -> Unit {

    override fun invoke(closeAll: Boolean) {
        if (closeAll) {
            fragment.closeAll()
        } else {
            fragment.onLoadError()
        }
    }
}
