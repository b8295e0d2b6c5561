/* Stand-in for the device-print SDK's token: a code and the session and session id of this
 * device's print. */
package com.didi.security.device;

public final class Token {
    public final int code;
    public final String session;
    public final String sessionId;

    public Token(int code, String session, String sessionId) {
        this.code = code;
        this.session = session;
        this.sessionId = sessionId;
    }
}
