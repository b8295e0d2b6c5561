/* Stand-in for the rpc SDK's network interceptor: an RpcInterceptor that sees the request as it
 * goes onto the network. */
package com.didichuxing.foundation.rpc;

public interface RpcNetworkInterceptor<Req extends RpcRequest, Resp extends RpcResponse>
        extends RpcInterceptor<Req, Resp> {
}
