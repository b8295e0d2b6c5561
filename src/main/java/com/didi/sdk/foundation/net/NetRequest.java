/*
 * An immutable request made by its Builder; NetManager reads requestType and anyErrnoToSuccess
 * directly and calls getUrl once per send. getUrl puts exactly one slash between base and path and
 * appends every parameter, percent-encoded as UTF-8.
 */
package com.didi.sdk.foundation.net;

import com.didi.sdk.foundation.net.core.NetRequestType;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One request: method, base URL (see NetManager.buildBaseUrl), path and parameters. A GET sends
 * the parameters in the query string.
 */
public class NetRequest {

    final NetRequestType requestType;
    private final String baseUrl;
    private final String path;
    private final Map<String, ?> params;
    /** Every parsed answer goes to onSuccess, whatever its errno. */
    final boolean anyErrnoToSuccess;

    private NetRequest(Builder builder) {
        this.requestType = builder.requestType;
        this.baseUrl = builder.baseUrl;
        this.path = builder.path;
        this.params = builder.params;
        this.anyErrnoToSuccess = builder.anyErrnoToSuccess;
    }

    /**
     * Base URL and path joined by one '/', followed by the URL-encoded parameters.
     */
    String getUrl() {
        // Strips all trailing slashes from the base, so base "h/" with path "v1/x" or "/v1/x"
        // gives "h/v1/x"; baseUrl must be set, or this line fails.
        StringBuilder url = new StringBuilder(baseUrl.replaceAll("/+$", ""));
        if (path != null && !path.isEmpty()) {
            url.append(path.startsWith("/") ? "" : "/").append(path);
        }
        if (params != null && !params.isEmpty()) {
            // If the base or path already holds a query, the parameters continue with '&': path
            // "p?a=1" with {b: 2} gives "p?a=1&b=2".
            char separator = url.indexOf("?") < 0 ? '?' : '&';
            for (Map.Entry<String, ?> param : params.entrySet()) {
                url.append(separator).append(encode(param.getKey())).append('=')
                        .append(encode(String.valueOf(param.getValue())));
                separator = '&';
            }
        }
        return url.toString();
    }

    private static String encode(String value) {
        // Uses form encoding: spaces become '+', and '/', '?' and '&' are escaped.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static class Builder {
        /**
         * GET is the default, and it is the only value NetRequestType has.
         */
        private NetRequestType requestType = NetRequestType.GET;
        private String baseUrl;
        private String path;
        /**
         * The map is stored as given, not copied, so later changes to it show in the URL built at
         * send time.
         */
        private Map<String, ?> params;
        private boolean anyErrnoToSuccess;

        public Builder setRequestType(NetRequestType requestType) {
            this.requestType = requestType;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setParams(Map<String, ?> params) {
            this.params = params;
            return this;
        }

        public Builder setAnyErrnoToSuccess(boolean anyErrnoToSuccess) {
            this.anyErrnoToSuccess = anyErrnoToSuccess;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
