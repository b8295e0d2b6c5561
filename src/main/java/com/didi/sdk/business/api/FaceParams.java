/*
 * Holds the face-check request data, bizCode and sessionId. Code outside this package gets a
 * Request only through Request.Builder, since the constructor is package-private.
 */
package com.didi.sdk.business.api;

public final class FaceParams {
    private FaceParams() {
    }

    public static final class Request {
        public final int bizCode;
        public final String sessionId;

        Request(int bizCode, String sessionId) {
            this.bizCode = bizCode;
            this.sessionId = sessionId;
        }

        public static final class Builder {
            private int bizCode;
            private String sessionId;

            public Builder setBizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder setSessionId(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            public Request build() {
                // Fields not set keep their defaults: bizCode 0 and sessionId null. Each build
                // makes a new Request, so later setter calls do not change one already built.
                return new Request(bizCode, sessionId);
            }
        }
    }
}
