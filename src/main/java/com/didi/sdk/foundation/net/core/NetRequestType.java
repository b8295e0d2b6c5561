/*
 * Only GET exists; NetManager sends its name() as the HTTP method string.
 */
package com.didi.sdk.foundation.net.core;

/**
 * The HTTP method of a NetRequest.
 */
public enum NetRequestType {
    GET
}
