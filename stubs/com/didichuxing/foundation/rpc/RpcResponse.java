/* Stand-in for the rpc SDK's response type: what an RpcInterceptor chain returns. */
package com.didichuxing.foundation.rpc;

public interface RpcResponse {
}
