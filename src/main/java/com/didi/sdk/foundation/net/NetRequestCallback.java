package com.didi.sdk.foundation.net;

/**
 * A ResponseListener handed to the rpc-style requests.
 */
public interface NetRequestCallback<T> extends ResponseListener<T> {
}
