/*
 * Adds the device token to outgoing HTTP requests as query parameters. It runs as a network
 * interceptor with priority 998. For each request it checks the remote toggle, then asks
 * DeviceprintUrlFilter whether the URL's host and path qualify. Only then does it rebuild the
 * request with a longer URL. Any failure on that path sends the original request unchanged, so
 * token tagging can never block a call.
 */
package com.didi.security.device.adapter;

import android.text.TextUtils;

import com.didi.security.device.DeviceprintUrlFilter;
import com.didi.security.device.PhoneTokenManager;
import com.didi.security.device.Token;
import com.didichuxing.apollo.sdk.ToggleManager;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcNetworkInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

@ServiceProvider(value = RpcInterceptor.class, priority = 998)
public class PhoneTokenInterceptor implements RpcNetworkInterceptor {

    /**
     * The toggle defaults to off when it is unknown, so no parameters are added until it is
     * enabled.
     */
    private static final String TOGGLE_NAME = "wsg_device_print";
    private static final String CODE_PARAM = "dtc";
    private static final String SESSION_PARAM = "dts";
    private static final String SESSION_ID_PARAM = "dtsd";

    @Override
    public RpcResponse intercept(RpcInterceptor.Chain chain) throws IOException {
        return interceptRequest(chain);
    }

    /**
     * The chain always proceeds exactly once. It gets either the rebuilt request or the original
     * one.
     */
    public HttpRpcResponse interceptRequest(RpcInterceptor.Chain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        boolean applied = false;
        HttpRpcRequest request = chain.getRequest();
        try {
            applied = ToggleManager.getToggle(TOGGLE_NAME, false).isEnabled();
            if (applied) {
                request = appendTokenParams(request);
            }
        } catch (Exception e) {
            // protected with try/catch. Interceptor
            // appending token to querystring will
            // fail silently.
            e.printStackTrace();
        }

        return chain.proceed(request);
    }

    private String hostAndPath(String url) {
        try {
            URL stdurl = new URL(url);
            String host = stdurl.getHost();
            String path = stdurl.getPath();
            return host + path;
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * Returns a new request only when the filter accepts the URL. Otherwise, or on any exception,
     * it returns the request it was given.
     */
    private HttpRpcRequest appendTokenParams(HttpRpcRequest request) {
        try {
            String sourceurl = request.getUrl();
            boolean support = DeviceprintUrlFilter.getInstance().isSupported(hostAndPath(sourceurl));
            if (support) {
                Token token = PhoneTokenManager.getInstance().getToken();
                HttpRpcRequest.Builder builder = request.newBuilder();
                StringBuilder strb = new StringBuilder(sourceurl);
                if (sourceurl.indexOf("?") < 0) {
                    // the url has no params
                    strb.append('?');
                } else {
                    strb.append('&');
                }

                // dtc is always added, and its value is appended as-is. The session and session id
                // are added only when they are non-empty, and they are UTF-8 URL-encoded.
                strb.append(CODE_PARAM);
                strb.append('=');
                strb.append(token.code);
                String fpid = token.session;
                if (!TextUtils.isEmpty(fpid)) {
                    strb.append("&");
                    strb.append(SESSION_PARAM);
                    strb.append('=');
                    strb.append(URLEncoder.encode(fpid, "utf-8"));
                }
                String gpid = token.sessionId;
                if (!TextUtils.isEmpty(gpid)) {
                    strb.append("&");
                    strb.append(SESSION_ID_PARAM);
                    strb.append('=');
                    strb.append(URLEncoder.encode(gpid, "utf-8"));
                }
                builder.setUrl(strb.toString());
                request = builder.build();
            }
        } catch (Exception e) {
            // protected with try/catch. Interceptor
            // appending token to querystring will
            // fail silently.
            e.printStackTrace();
        }
        return request;
    }
}
