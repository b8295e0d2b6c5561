package com.didi.sdk.foundation.push.didi.listener.base;

/**
 * A listener for one type of push, registered through SPI (META-INF/services of this class); the
 * push dispatcher hands it each push of its type.
 */
public abstract class DiPushListener {
    /** The push message type this listener takes. */
    public abstract int getMsgType();

    /** A push of this listener's type, as its bytes arrived. */
    public abstract void onPush(byte[] data);
}
