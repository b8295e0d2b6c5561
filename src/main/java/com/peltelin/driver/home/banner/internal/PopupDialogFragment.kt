/*
 * Full-screen, transparent dialog that pages through the popup banners. show passes the list in
 * the arguments bundle, and onViewCreated reads it back into the pager adapter. The pages' close
 * events come back through the adapter's close listener. onLoadError and closeAll both dismiss
 * with state loss allowed, so they work even after the activity has saved its state.
 */
package com.peltelin.driver.home.banner.internal

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem

/**
 * The popup banners over home, one page each. A closed or failed page leaves the popup; the last
 * one leaving, or closing all, dismisses it.
 */
class PopupDialogFragment : DialogFragment() {

    companion object {
        const val TAG = "popup_banner_dialog"
        private const val KEY_BANNERS = "key_banners"

        /** Shows the banners unless a popup is already up. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, banners: ArrayList<PopupBannerItem.Data>) {
            // A second popup under the same tag is skipped. So is showing after the state was
            // saved, when committing a fragment transaction would throw.
            if (fragmentManager.findFragmentByTag(TAG) != null || fragmentManager.isStateSaved) {
                return
            }
            PopupDialogFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_BANNERS, banners) }
            }.show(fragmentManager, TAG)
        }
    }

    private lateinit var pager: ViewPager
    private lateinit var adapter: PopupBannerPagerAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_popup_banner_dialog, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list read back becomes the adapter's own, which onLoadError shrinks.
        val banners = requireArguments().getSerializable(KEY_BANNERS) as ArrayList<PopupBannerItem.Data>
        // The pages live in the child fragment manager, tied to this dialog.
        adapter = PopupBannerPagerAdapter(childFragmentManager, banners, PopupDialogResultHandler(this))
        pager = view.findViewById(R.id.popup_banner_pager)
        pager.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog exists. The transparent background and full size leave
        // the drawing of the popup to the layout.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun closeAll() {
        dismissAllowingStateLoss()
    }

    /** The page shown leaves the popup. */
    fun onLoadError() {
        // Removes the page at currentItem. With one page left, this leaves zero pages and the
        // dialog is dismissed.
        adapter.remove(pager.currentItem)
        if (adapter.count == 0) {
            dismissAllowingStateLoss()
        }
    }
}
