/*
 * Wraps a private EventBus instance for fee updates, so its subscribers stay apart from the
 * default bus.
 */
package com.peltelin.driver.order_serving.charge

import org.greenrobot.eventbus.EventBus

/**
 * The bus the live fee of an order travels on: subscribers get each RealtimeFeeInfo posted, on
 * the posting thread.
 */
object FeeEventBus {
    /**
     * A post with no subscriber is neither logged nor turned into a NoSubscriberEvent.
     */
    private val bus: EventBus = EventBus.builder().logNoSubscriberMessages(false)
        .sendNoSubscriberEvent(false).build()

    @JvmStatic
    fun post(info: RealtimeFeeInfo) {
        bus.post(info)
    }

    @JvmStatic
    fun register(subscriber: Any) {
        bus.register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        bus.unregister(subscriber)
    }
}
