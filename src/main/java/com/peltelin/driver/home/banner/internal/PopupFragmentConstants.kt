/*
 * Holds a tag string for popup fragments, visible only inside this object.
 */
package com.peltelin.driver.home.banner.internal

internal object PopupFragmentConstants {
    private const val TAG_FRAGMENT = "PopupFragment"
}
