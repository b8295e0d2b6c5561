/*
 * Holds one log call as a function value, so it can run later.
 */
package com.didi.sdk.foundation.logger

internal class SlaveLoggerLog2sd1(
    private val outer: SlaveLogger,
    private val filename: String,
    private val tag: String,
    private val msg: String,
    private val e: Throwable,
    private val logLevel: Int
): () -> Unit {

    override operator fun invoke() {
        writeLog()
    }

    private fun writeLog() {
        // The message text is built from msg and e only when the task is invoked, not when it is
        // created.
        SlaveLogger.writeToFile(outer, filename, tag, SlaveLogger.buildMessage(outer, msg, e), logLevel)
    }

}
