/*
 * Holds the parameters for opening a hybrid page, built through Params.Builder.
 */
package com.didi.sdk.business.api;

/**
 * How a hybrid page opens.
 */
public final class WebConfig {
    private WebConfig() {
    }

    public static final class Params {
        public final String url;

        /**
         * The constructor is package-private, so code in other packages must use the Builder.
         */
        Params(String url) {
            this.url = url;
        }

        public static final class Builder {
            private String url;

            public Builder url(String url) {
                this.url = url;
                return this;
            }

            public Params build() {
                // An unset url gives Params whose url is null.
                return new Params(url);
            }
        }
    }
}
