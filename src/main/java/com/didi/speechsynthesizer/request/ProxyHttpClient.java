/*
 * A DefaultHttpClient preset with the connect and read timeouts from SpeechConstants, an 8192-byte
 * socket buffer, an optional user agent and no Expect: 100-continue handshake. It also tracks
 * whether close has been called: the constructor stores an exception as a marker, close shuts down
 * the connection manager and clears the marker, and finalize logs a leak while the marker is still
 * set.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;
import android.text.TextUtils;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient {

    private RuntimeException allocationTrace;

    public ProxyHttpClient(Context context, ConnectionChecker connectionChecker) {
        this(context, (String) null, connectionChecker);
    }

    public ProxyHttpClient(Context context) {
        this(context, (String) null, null);
    }

    public ProxyHttpClient(Context context, String userAgent,
            ConnectionChecker connectionChecker) {
        // The exception is never thrown; it is kept only so finalize can recognise an unclosed
        // client, and its message goes into the leak log.
        allocationTrace =
                new IllegalStateException("ProxyHttpClient created and never closed");

        // configure the client.
        HttpParams params = getParams();
        getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, SpeechConstants.DEFAULT_CONNECTION_TIMEOUT);
        getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, SpeechConstants.DEFAULT_SO_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // Set the specified user agent.
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(params, userAgent);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (allocationTrace != null) {
            SpeechLogger.logE("Leak found" + allocationTrace.toString());
        }
    }

    public void close() {
        // The marker guard means a second close does not shut the connection manager down again.
        if (allocationTrace != null) {
            getConnectionManager().shutdown();
            allocationTrace = null;
        }
    }

    /**
     * Create the default HTTP protocol parameters.
     */
    @Override
    protected HttpParams createHttpParams() {
        // This overrides the parameters the base client creates for itself, so every request from
        // this client skips the 100-continue wait.
        final HttpParams params = super.createHttpParams();
        HttpProtocolParams.setUseExpectContinue(params, false);
        return params;
    }
}
