/*
 * Empty class; ActionSubscriberIndex registers it as the event type received by the needRestart
 * subscriber method.
 */
package com.didi.map.sdk.assistant.action;

public class ActionMarker {
}
