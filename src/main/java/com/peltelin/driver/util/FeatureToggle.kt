/*
 * Looks up the named toggle with false as its default and returns whether it is enabled.
 */
package com.peltelin.driver.util

import com.didichuxing.apollo.sdk.ToggleManager

/**
 * Remote feature switches, closed unless the remote config opens them.
 */
object FeatureToggle {
    fun isOpen(name: String): Boolean = ToggleManager.getToggle(name, false).isEnabled
}
