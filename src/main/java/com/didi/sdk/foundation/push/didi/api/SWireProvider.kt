/*
 * A function-typed singleton whose invoke() returns a new Wire through createWire().
 */
package com.didi.sdk.foundation.push.didi.api

import com.squareup.wire.Wire

internal object SWireProvider : () -> Wire {

    override fun invoke(): Wire {
        return createWire()
    }

    fun createWire(): Wire {
        return Wire()
    }
}
