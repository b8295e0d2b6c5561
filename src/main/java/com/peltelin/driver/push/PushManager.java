/*
 * Clears the token field on the push client's option object; nothing else about the client changes
 * here.
 */
package com.peltelin.driver.push;

import com.didi.sdk.push.PushClient;

/**
 * Stops the driver's push connection: the token PushConfig.startPush gave it is dropped.
 */
public final class PushManager {
    private PushManager() {
    }

    public static void stopPush() {
        PushClient.getClient().getOption().token = null;
    }
}
