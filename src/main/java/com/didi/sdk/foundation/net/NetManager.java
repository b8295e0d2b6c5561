/*
 * Runs each request on a cached thread pool. The shared rpc client executes it, and Gson parses
 * the body twice: first into BaseNetResponse to read errno, then into the model type found in the
 * listener's class hierarchy. The outcome is posted to the main looper, and an exception anywhere
 * in sending or parsing becomes a synthesized failure answer. One instance shares its client, Gson
 * and pool with all callers.
 */
package com.didi.sdk.foundation.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.didi.sdk.business.api.RequestEnvService;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends NetRequests over the rpc client on a worker thread and parses each answer with Gson into
 * the model the listener names as its type argument. The listener is called on the main thread:
 * onSuccess for errno 0 (for any errno when the request asks so), onFailure for any other errno and
 * for transport errors (errno -1 and the error's message). A null listener sends the request and
 * ignores the answer.
 */
public class NetManager {

    private static final String TAG = "NetManager";
    private static final int TRANSPORT_ERROR = -1;
    private static final NetManager INSTANCE = new NetManager();

    /**
     * In a cached pool each request takes an idle or a new thread, so concurrent requests do not
     * queue behind one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final HttpRpcClient client = new HttpRpcClient();
    private final Gson gson = new Gson();

    public static NetManager getInstance() {
        return INSTANCE;
    }

    /**
     * The URL the host (or "host/path") is reached at, as RequestEnvService sets it.
     */
    public static String buildBaseUrl(String host) {
        return RequestEnvService.getInstance().getUrl(host);
    }

    @SuppressWarnings("unchecked")
    public void sendRequest(NetRequest request, ResponseListener<?> listener) {
        String url = request.getUrl();
        executor.execute(() -> {
            try {
                HttpRpcRequest rpcRequest = new HttpRpcRequest.Builder()
                        .setMethod(request.requestType.name()).setUrl(url).build();
                HttpRpcResponse response = client.execute(rpcRequest);
                // The request has already been sent at this point; only parsing and delivery are
                // skipped.
                if (listener == null) {
                    return;
                }
                BaseNetResponse base = gson.fromJson(response.getContent(), BaseNetResponse.class);
                // With errno 5 and anyErrnoToSuccess false, the answer goes to onFailure with the
                // parsed base; with the flag true, it is parsed into the model and goes to
                // onSuccess.
                if (base.errno != 0 && !request.anyErrnoToSuccess) {
                    postFailure(listener, url, base);
                } else {
                    // Parsing the whole body into the model type fills both the base fields and
                    // the payload, so a NetResponse<Foo> gets errno, errmsg and data.
                    Object model = gson.fromJson(response.getContent(), modelType(listener.getClass()));
                    new Handler(Looper.getMainLooper()).post(
                            () -> ((ResponseListener<Object>) listener).onSuccess(url, model));
                }
            } catch (Exception e) {
                // Any exception, including a Gson parse error, is reported as errno -1 with the
                // exception's message, which may be null.
                Log.e(TAG, "request failed: " + url, e);
                BaseNetResponse failure = new BaseNetResponse();
                failure.errno = TRANSPORT_ERROR;
                failure.errmsg = e.getMessage();
                postFailure(listener, url, failure);
            }
        });
    }

    private static void postFailure(ResponseListener<?> listener, String url, BaseNetResponse failure) {
        // The null check matters on the catch path, which runs whether or not a listener was
        // given.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(url, failure));
        }
    }

    /**
     * The type argument the listener's class gives ResponseListener (directly, through a
     * sub-interface, or through a generic superclass).
     */
    private static Type modelType(Class<?> type) {
        // Walks from the listener's class up through its superclasses, collecting the type
        // variables that generic superclasses bind. For example, with class A<X> implements
        // ResponseListener<X> and class B extends A<Foo>, B records X -> Foo, so at A the argument
        // X resolves to Foo. An implementation without a parameterized ResponseListener falls back
        // to BaseNetResponse.
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ResponseListener.class.isAssignableFrom(
                        (Class<?>) ((ParameterizedType) t).getRawType())) {
                    Type argument = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return bound.getOrDefault(argument, argument);
                }
            }
            if (c.getGenericSuperclass() instanceof ParameterizedType) {
                ParameterizedType superType = (ParameterizedType) c.getGenericSuperclass();
                TypeVariable<?>[] variables = ((Class<?>) superType.getRawType()).getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    Type argument = superType.getActualTypeArguments()[i];
                    bound.put(variables[i], bound.getOrDefault(argument, argument));
                }
            }
        }
        return BaseNetResponse.class;
    }
}
