/* Stand-in for the rpc SDK's HTTP response: status code and body text. */
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcResponse;

public final class HttpRpcResponse implements RpcResponse {
    private final int status;
    private final String content;

    public HttpRpcResponse(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
