/*
 * Keeps the home list adapter filled from two sources: HomeMsgManager's messages and the page info
 * from HomeRepository. start registers for message changes, shows the messages at once and begins
 * a load. load arms a timeout on a main-thread handler, which onRequestFinish or stop cancels.
 * Every refresh goes through show, which passes the last page's header, or null before any page,
 * together with the current messages.
 */
package com.peltelin.driver.home

import android.os.Handler
import android.os.Looper
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.msg.HomeMsgManager

/**
 * Fills the home feed: the stored home messages at once and whenever they change, the header and
 * cards when a load from the server finishes. A load still running after LOAD_TIMEOUT_MILLIS is
 * given up (flag 512) and the feed shows what it has.
 */
class HomeController(private val adapter: HomeListAdapter) : HomeRepository.Callback, HomePageInfo.Observer,
    HomeMsgManager.Listener {

    companion object {
        const val FLAG_LOAD_TIMEOUT = 512
        const val LOAD_TIMEOUT_MILLIS = 10_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val loadTimeoutTask = LoadTimeoutTask(this)
    /**
     * True from load until the answer or the timeout; LoadTimeoutTask reads it to decide whether
     * to act.
     */
    private var loading = false
    private var pageInfo: HomePageInfo? = null

    fun isLoading(): Boolean = loading

    fun setFlag(flag: Int) {
        if (flag == FLAG_LOAD_TIMEOUT) {
            loading = false
            show()
        }
    }

    fun start() {
        HomeMsgManager.addListener(this)
        show()
        load()
    }

    fun stop() {
        HomeMsgManager.removeListener(this)
        handler.removeCallbacks(loadTimeoutTask)
    }

    fun load() {
        loading = true
        // Removing first keeps a single pending timeout when load is called again, and the ten
        // seconds start over.
        handler.removeCallbacks(loadTimeoutTask)
        handler.postDelayed(loadTimeoutTask, LOAD_TIMEOUT_MILLIS)
        HomeRepository.request(this, this)
    }

    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        loading = false
        handler.removeCallbacks(loadTimeoutTask)
        pageInfo = homePageInfo
        show()
    }

    /** The header changed while loading: only the header is bound again. */
    override fun onChanged(info: HomePageInfo) {
        // When updateHeader returns false, the controller falls back to a full rebind with the new
        // info.
        if (!adapter.updateHeader(info.headerInfo)) {
            pageInfo = info
            show()
        }
    }

    override fun onMessagesChanged() {
        show()
    }

    private fun show() {
        adapter.setData(pageInfo?.headerInfo, HomeMsgManager.getMessages())
    }
}
