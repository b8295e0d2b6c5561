/* Stand-in for the rpc SDK's HTTP client: runs every SPI-registered RpcInterceptor (ComponentLoader,
 * highest priority first) on the request, then sends it with HttpURLConnection on the calling
 * thread. A status other than 2xx is an IOException. */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.spi.ComponentLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class HttpRpcClient {
    private static final int TIMEOUT_MILLIS = 15000;

    private final List<RpcInterceptor> interceptors = new ArrayList<>();

    public HttpRpcClient() {
        for (RpcInterceptor interceptor : ComponentLoader.load(RpcInterceptor.class)) {
            interceptors.add(interceptor);
        }
    }

    public HttpRpcResponse execute(HttpRpcRequest request) throws IOException {
        return new Chain(0, request).proceed(request);
    }

    private final class Chain implements RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> {
        private final int index;
        private final HttpRpcRequest request;

        Chain(int index, HttpRpcRequest request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return request;
        }

        @Override
        @SuppressWarnings("unchecked")
        public HttpRpcResponse proceed(HttpRpcRequest request) throws IOException {
            if (index < interceptors.size()) {
                return (HttpRpcResponse) interceptors.get(index).intercept(new Chain(index + 1, request));
            }
            return send(request);
        }
    }

    private static HttpRpcResponse send(HttpRpcRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + request.getUrl());
            }
            try (InputStream in = connection.getInputStream()) {
                return new HttpRpcResponse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }
}
