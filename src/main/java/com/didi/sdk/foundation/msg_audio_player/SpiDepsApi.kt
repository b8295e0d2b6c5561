/*
 * Wraps TTS playback, TTS cancellation and the driver API URL lookup in static calls, so Java
 * callers reach the shared service instances without holding them.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.TTService
import com.didi.sdk.business.api.TTServiceProvider

class SpiDepsApi {
    companion object {
        /**
         * Fetched on first use and then reused by both play methods.
         */
        private val ttsService: TTService by lazy { TTService.getInstance() }

        private val reqEnv: RequestEnvService by lazy { RequestEnvService.getInstance() }

        @JvmStatic
        fun playTtsFromTrip(voiceData: ByteArray, @TTServiceProvider.Priority priority: Int, listener: TTServiceProvider.Listener, msgId: String, extInfo: String?): Int {
            // Returns the service's int result unchanged; playTtsFromDmc forwards the same
            // arguments in the same way.
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }

        @JvmStatic
        fun cancelTtsTask(taskId: Int) {
            // Looks the service up again here instead of using the lazy field.
            TTService.getInstance().cancel(taskId)
        }

        /**
         * 获取 v1/driver
         */
        @JvmStatic
        fun getApiV1DriverUrl() = reqEnv.getApiV1DriverUrl()

        @JvmStatic
        fun playTtsFromDmc(voiceData: ByteArray, @TTServiceProvider.Priority priority: Int, listener: TTServiceProvider.Listener, msgId: String, extInfo: String?): Int {
            return ttsService.playTts(voiceData, priority, listener, msgId, extInfo)
        }
    }
}
