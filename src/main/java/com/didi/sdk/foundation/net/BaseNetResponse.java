/*
 * Gson fills the two fields by their JSON names. A missing errno stays 0 and so counts as success,
 * and the no-arg constructor lets NetManager build a transport-error answer itself.
 */
package com.didi.sdk.foundation.net;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The fields every server answer carries; the app's response models extend it. errno 0 means
 * success; NetManager hands any other errno to the failure side with this object.
 */
public class BaseNetResponse implements Serializable {

    @SerializedName("errno")
    public int errno;

    @SerializedName("errmsg")
    public String errmsg;

    public BaseNetResponse() {
    }
}
