/*
 * Wraps a LogFileInfo as a Supplier, so each get call reads the file name from the delegate again.
 */
package com.didi.sdk.foundation.logger

import com.didi.sdk.logging.util.Supplier

internal class FileNameSupplier<T>(private val delegate: LogFileInfo) : Supplier<String?> {

    override fun get(): String? = fileName

    val fileName: String?
        get() = delegate.getFileName()
}
