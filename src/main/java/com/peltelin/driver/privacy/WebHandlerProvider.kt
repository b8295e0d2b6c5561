/*
 * Acts as a zero-argument function object that builds a new PrivacyProtocolManager.WebHandler on
 * every call.
 */
package com.peltelin.driver.privacy

private object WebHandlerProvider : () -> PrivacyProtocolManager.WebHandler {
    /**
     * Nothing is cached, so each call to the function gets its own handler instance.
     */
    override fun invoke(): PrivacyProtocolManager.WebHandler = createWebHandler()

    fun createWebHandler(): PrivacyProtocolManager.WebHandler = PrivacyProtocolManager.WebHandler()
}
