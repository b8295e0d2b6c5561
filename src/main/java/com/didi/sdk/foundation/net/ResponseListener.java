/*
 * For a request with a listener, NetManager posts exactly one of the two methods to the main
 * looper; the url passed is the full request URL, query included.
 */
package com.didi.sdk.foundation.net;

/**
 * Receives the answer of a request on the main thread. T is the model the answer is parsed into;
 * NetManager reads it from the listener's type argument.
 */
public interface ResponseListener<T> {

    void onSuccess(String url, T response);

    /**
     * An answer with errno != 0, or a transport error (negative errno, the error's message).
     */
    void onFailure(String url, BaseNetResponse response);
}
