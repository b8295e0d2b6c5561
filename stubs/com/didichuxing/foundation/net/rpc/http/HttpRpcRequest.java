/* Stand-in for the rpc SDK's HTTP request: method and URL, rebuilt through newBuilder(). */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcRequest;

public final class HttpRpcRequest implements RpcRequest {
    private final String method;
    private final String url;

    private HttpRpcRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Builder newBuilder() {
        return new Builder().setMethod(method).setUrl(url);
    }

    public static final class Builder {
        private String method = "GET";
        private String url;

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public HttpRpcRequest build() {
            return new HttpRpcRequest(this);
        }
    }
}
