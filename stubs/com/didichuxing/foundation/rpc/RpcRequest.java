/* Stand-in for the rpc SDK's request type: what an RpcInterceptor chain carries. */
package com.didichuxing.foundation.rpc;

public interface RpcRequest {
}
