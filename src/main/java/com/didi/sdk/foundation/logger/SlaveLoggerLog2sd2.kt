/*
 * Holds one log call whose message is already built, so it can run later.
 */
package com.didi.sdk.foundation.logger

internal class SlaveLoggerLog2sd2(
    private val outer: SlaveLogger,
    private val filename: String,
    private val tag: String,
    private val concatMsg: String,
    private val logLevel: Int
) : () -> Unit {

    override operator fun invoke() {
        writeLog()
    }

    private fun writeLog() {
        // Unlike the throwable variant, the stored text is passed to writeToFile as is.
        SlaveLogger.writeToFile(outer, filename, tag, concatMsg, logLevel)
    }

}
