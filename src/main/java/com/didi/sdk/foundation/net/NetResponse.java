/*
 * data stays null when the answer has no "data" field.
 */
package com.didi.sdk.foundation.net;

import com.google.gson.annotations.SerializedName;

/**
 * A server answer whose payload sits under "data".
 */
public class NetResponse<T> extends BaseNetResponse {

    @SerializedName("data")
    public T data;
}
