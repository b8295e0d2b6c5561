/* Stand-in for the rpc SDK's interceptor: implementations listed in
 * META-INF/services/com.didichuxing.foundation.rpc.RpcInterceptor run on every request that
 * HttpRpcClient sends, highest @ServiceProvider priority first. */
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcInterceptor<Req extends RpcRequest, Resp extends RpcResponse> {

    Resp intercept(Chain<Req, Resp> chain) throws IOException;

    interface Chain<Req extends RpcRequest, Resp extends RpcResponse> {

        Req getRequest();

        /** Hands the (possibly changed) request to the next interceptor, or sends it. */
        Resp proceed(Req request) throws IOException;
    }
}
