/*
 * Wraps a LogFileInfo as a Supplier, so each get call reads the directory path from the delegate
 * again.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.util.Supplier

internal class DirPathSupplier<T>(private val delegate: LogFileInfo) : Supplier<String?> {

    override fun get(): String? = dirPath

    val dirPath: String?
        get() = delegate.getDirPath()
}
