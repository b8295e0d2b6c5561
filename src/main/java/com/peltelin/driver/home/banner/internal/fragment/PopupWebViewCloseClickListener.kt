/*
 * Sends a click on any view it is set on to the fragment's closeAll, whichever view was clicked.
 */
package com.peltelin.driver.home.banner.internal.fragment

import android.view.View

/**
 * The close button closes the whole popup.
 */
internal class PopupWebViewCloseClickListener(private val fragment: PopupWebViewFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.closeAll()
    }
}
