/*
 * Receives an action string and a page name; EventDispatcher passes each event it dispatches to
 * one implementation.
 */
package com.didi.map.sdk.assistant.event;

@com.didichuxing.foundation.fortysixvpbgnq.fortysixmkjnuv.fortysixvpbgnq
public interface EventCallback {

    void onEvent(String action, String page);

}
