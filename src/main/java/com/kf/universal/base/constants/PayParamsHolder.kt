/*
 * A single process-wide slot: each assignment replaces the previous payment's params, and setting
 * null clears it.
 */
package com.kf.universal.base.constants

import com.kf.universal.open.param.UniversalPayParams

/**
 * The pay params of the current payment; null when none is set.
 */
object PayParamsHolder {
    var payParams: UniversalPayParams? = null
}
