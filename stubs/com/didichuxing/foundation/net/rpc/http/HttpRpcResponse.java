/* Stand-in for the rpc SDK's HTTP response: the body text of a 2xx answer. */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcResponse;

public final class HttpRpcResponse implements RpcResponse {
    private final String content;

    public HttpRpcResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
