/*
 * Supplies a new black, stroke-only Paint of width 3 each time the object is invoked as a
 * function.
 */
package com.didi.aoe.extensions.support.widget

import android.graphics.Color
import android.graphics.Paint

internal object BorderPaintFactory : () -> Paint {

    override fun invoke(): Paint {
        return createBorderPaint()
    }

    private fun createBorderPaint(): Paint {
        val paint = Paint()
        paint.color = Color.BLACK
        paint.strokeWidth = 3.0f
        paint.style = Paint.Style.STROKE
        return paint
    }
}
