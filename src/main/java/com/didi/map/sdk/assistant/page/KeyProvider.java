/*
 * Single-method interface for any type that can supply a String key.
 */
package com.didi.map.sdk.assistant.page;

public interface KeyProvider {

    String getKey();
}
