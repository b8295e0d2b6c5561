/* Stand-in for the device-print SDK's token manager. There is no device-print service: the token
 * is made once per process, code 0 (made), a random session and a session id from its time. */
package com.didi.security.device;

import java.util.UUID;

public final class PhoneTokenManager {
    private static final PhoneTokenManager INSTANCE = new PhoneTokenManager();

    private final Token token = new Token(0, UUID.randomUUID().toString(),
            Long.toHexString(System.currentTimeMillis()));

    public static PhoneTokenManager getInstance() {
        return INSTANCE;
    }

    public Token getToken() {
        return token;
    }
}
