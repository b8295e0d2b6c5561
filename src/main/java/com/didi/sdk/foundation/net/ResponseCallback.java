package com.didi.sdk.foundation.net;

/**
 * A ResponseListener handed to the request helpers of the app.
 */
public interface ResponseCallback<T> extends ResponseListener<T> {
}
