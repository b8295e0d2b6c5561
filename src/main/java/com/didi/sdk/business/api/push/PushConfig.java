/*
 * Puts the logged-in driver's token into the push client's shared options.
 */
package com.didi.sdk.business.api.push;

import com.didi.sdk.business.api.DriverLoginState;
import com.didi.sdk.push.PushClient;

/**
 * Starts the driver's push connection, signed in with the session's token.
 */
public final class PushConfig {
    private static final PushConfig INSTANCE = new PushConfig();

    public static PushConfig getInstance() {
        return INSTANCE;
    }

    public void startPush() {
        // Writes into the option object that PushClient returns, so call this after login; a null
        // token is stored as it is.
        PushClient.getClient().getOption().token = DriverLoginState.getInstance().getToken();
    }
}
