/*
 * Holds the argument key under which popup web view fragments store their banner data.
 */
package com.peltelin.driver.home.banner.internal.fragment

internal object PopupWebViewArgs {
    const val KEY_DATA = "key_data"
}
