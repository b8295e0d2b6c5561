/*
 * Builds a LoginConfig from the session DriverLoginState holds, anew on each call, so callers get
 * uid, phone and token read together at that moment.
 */
package com.didi.sdk.business.api;

/**
 * Driver-side service settings.
 */
public final class DriverServices {
    private static final DriverServices INSTANCE = new DriverServices();

    public static DriverServices getInstance() {
        return INSTANCE;
    }

    /** The credentials a login refresh uses: the stored session's. */
    public LoginConfig getLoginConfig() {
        DriverLoginState state = DriverLoginState.getInstance();
        // The stored mobile number is passed as phone. A value that is not stored comes back as an
        // empty string, never null.
        return new LoginConfig(state.getUid(), state.getMobile(), state.getToken());
    }

    /**
     * Immutable snapshot, so later login changes do not reach a LoginConfig already built.
     */
    public static final class LoginConfig {
        private final String uid;
        private final String phone;
        private final String token;

        LoginConfig(String uid, String phone, String token) {
            this.uid = uid;
            this.phone = phone;
            this.token = token;
        }

        public String getUid() {
            return uid;
        }

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }
    }
}
