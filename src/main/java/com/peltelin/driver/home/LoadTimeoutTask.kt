/*
 * Posted by HomeController.load; firing mid-load sets the timeout flag, which ends loading and
 * redraws the feed.
 */
package com.peltelin.driver.home

internal class LoadTimeoutTask(
    private val owner: HomeController,
) : Runnable {

    override fun run() {
        // The load-timeout flag is set only if loading is still running when this fires.
        if (owner.isLoading()) {
            owner.setFlag(HomeController.FLAG_LOAD_TIMEOUT)
        }
    }
}
