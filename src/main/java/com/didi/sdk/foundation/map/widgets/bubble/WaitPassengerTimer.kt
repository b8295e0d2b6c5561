package com.didi.sdk.foundation.map.widgets.bubble

import com.didi.sdk.tools.utils.LocalCountDownTimer

/**
 * Countdown timer of [WaitPassengerBubbleShowStrategy]: counts the ticks and releases the
 * strategy once the tick limit is reached or the countdown finishes.
 */
class WaitPassengerTimer(
    private val owner: WaitPassengerBubbleShowStrategy,
    tota: Long, interval: Long) : LocalCountDownTimer(tota, interval) {

    override fun onTick(millisUntilFinished: Long) {
        // The limit is checked before counting, so release comes on the tick after tickCount
        // reaches maxTicks, without recording lastTick.
        if (owner.tickCount >= owner.maxTicks) {
            owner.nextTimer?.cancel()
            owner.release()
            return
        }
        owner.lastTick = millisUntilFinished
        owner.tickCount++
    }

    override fun onFinish() {
        owner.release()
    }
}
