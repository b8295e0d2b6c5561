/*
 * Empty public class with no fields, methods or behaviour of its own.
 */
package com.didi.map.sdk.assistant.action;

public class ActionBridge {
}
