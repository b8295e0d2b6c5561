/*
 * Asks the remote config for the named toggle and returns whether that toggle allows the feature.
 */
package com.peltelin.driver.util

import com.didichuxing.apollo.sdk.Apollo

/**
 * A/B switches of the remote config, off unless it turns them on.
 */
object AbSwitchHelper {
    fun isSwitchOn(name: String): Boolean = Apollo.getToggle(name).allow()
}
