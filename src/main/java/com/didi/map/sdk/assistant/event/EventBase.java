/*
 * Empty package-private class with no members.
 */
package com.didi.map.sdk.assistant.event;

class EventBase {
}
