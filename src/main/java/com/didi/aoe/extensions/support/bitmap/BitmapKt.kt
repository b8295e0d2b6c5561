package com.didi.aoe.extensions.support.bitmap

import android.graphics.Bitmap
import android.os.Build

/**
 * 获取应Bitmap申请的内存大小
 */
fun Bitmap.getCompatAllocationByteCount() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) allocationByteCount else byteCount
