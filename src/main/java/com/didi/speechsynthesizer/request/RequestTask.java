/*
 * Performs one HTTP POST to a fixed HTTPS endpoint and turns the reply into a ResponseData or an
 * error code. DispatchHandler sets the index and entity and then hands the object to an executor,
 * which calls run directly. run calls executeRequest and posts either code 2 with the response or
 * code 3 with the error code and index to the handler. A reply is either JSON alone or a multipart
 * body whose first part is JSON and whose second part is audio. A cancel, or executeRequest
 * returning -1, suppresses the message entirely.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.ResponseData;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestTask extends Thread {

    private Handler handler;

    private Integer index;

    private Context context;

    private Bundle params;

    private HttpPost httpPost;

    private ResponseData response;

    /**
     * The flag is volatile because cancel is called from the dispatcher side while run executes on
     * the executor thread.
     */
    private volatile boolean cancelled = false;
    /**
     * Holds the last text read from the server, so that the error logs can show it.
     */
    private String responseText = "no response";

    private ResultCallback resultCallback;

    public interface ResultCallback {
        void onResult(int code);
    }

    public RequestTask(Context context, Bundle params) {
        this.context = context;
        this.params = params;
    }

    public String parseBoundary(Header header) {
        // This default applies when the content type has no boundary parameter; if several
        // elements carry one, the last one wins.
        String boundary = "--BD**TTS++LIB";
        HeaderElement[] headerElements = header.getElements();
        if (headerElements != null) {
            for (HeaderElement he : headerElements) {
                NameValuePair param = he.getParameterByName("boundary");
                if (param != null) {
                    boundary = param.getValue();
                }
            }
        }
        SpeechLogger.logD("   boundary = "+boundary);
        return boundary;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setEntity(HttpEntity entity) {
        // Each new entity clears any earlier cancel, because the same task object is reused for
        // every index.
        cancelled = false;
        httpPost = new HttpPost("https://speech-api.example/tts");
        SpeechLogger.logD("https://speech-api.example/tts");
        httpPost.setEntity(entity);
    }

    @Override
    public void run() {
        super.run();

        int result = executeRequest();

        // -1, or a cancel while it ran: the request was cancelled
        if (result == -1 || cancelled) {
            return;
        }

        if (result == 0) {
            SpeechLogger.logD("request success!");
            postMessage(2, response);
        } else {
            SpeechLogger.logE("request failed!");
            // The failed index travels in obj so DispatchHandler can drop it from the pending set
            // before reporting.
            postMessageWithArg(3, result, index);
        }

        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    private void postMessage(int message_id, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(message_id, obj));
        }
    }

    private void postMessageWithArg(int message_id, int arg1, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(message_id, arg1, 0, obj));
        }
    }

    private int executeRequest() {
        // A new client is created for each request and closed in the finally block whatever the
        // outcome.
        ProxyHttpClient client = new ProxyHttpClient(context, new ConnectionChecker());
        int connectTimeout = SpeechConstants.DEFAULT_CONNECTION_TIMEOUT;

        int soTimeout = SpeechConstants.DEFAULT_SO_TIMEOUT;
        try {

            HttpResponse response = client.execute(httpPost);

            StatusLine statusLine = response.getStatusLine();
            // 3997, 3998 and 3999 mark a missing status line, entity or content type respectively.
            if (statusLine == null) {
                SpeechLogger.logE("getStatusLine null");
                return 3997;
            }
            int httpStatusCode = statusLine.getStatusCode();
            if (httpStatusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    SpeechLogger.logE("getEntity null");
                    return 3998;
                }

                Header header = entity.getContentType();
                if (header == null) {
                    SpeechLogger.logE("getContentType null");
                    return 3999;
                }

                // Only an exact application/json value is read as plain JSON; anything else,
                // including JSON with a charset suffix, goes through the multipart parser.
                if (header.getValue().equals("application/json")) {
                    responseText = EntityUtils.toString(entity, "utf-8");
                    this.response = parseJson(responseText);
                    SpeechLogger.logD("get response with errorcode: " + responseText);
                } else {
                    this.response = parseMultipart(EntityUtils.toByteArray(entity), parseBoundary(header));
                    SpeechLogger.logD("get response with audio: " + responseText);
                }

                if (this.response == null) {
                    SpeechLogger.logE("get bad response: " + responseText);
                    return 3500;
                }

                // A JSON-only success carries no audio and is rejected here, while a server error
                // passes with errNo set so that DispatchHandler can report it.
                if (this.response.errNo == 0 && this.response.audio == null) {
                    SpeechLogger.logE("get bad response, please check server response");
                    return 3500;
                }

                return 0;
            } else {
                // Any status other than 200 is passed on unchanged as the error code, so a 503
                // reaches the error reporter as 503.
                return httpStatusCode;
            }
        } catch (ConnectTimeoutException e) {
            if (cancelled) {
                return -1;
            }
            SpeechLogger.logE("ConnectTimeoutException");
            return 3002;
        } catch (SocketTimeoutException e) {
            if (cancelled) {
                return -1;
            }
            SpeechLogger.logE("SocketTimeoutException");
            return 3003;
        } catch (IOException e) {
            if (cancelled) {
                return -1;
            }
            SpeechLogger.logE("IOException type: " + e.getClass());
            // A general I/O failure is split by network state: 3001 when ConnectionChecker still
            // sees a network, and 3004 when it does not.
            if (ConnectionChecker.isNetworkAvailable(context)) {
                return 3001;
            } else {
                return 3004;
            }
        } catch (JSONException e) {
            SpeechLogger.logE("get bad response, expect json, get: " + responseText);
            return 3500;
        } catch (Exception e) {
            // any other failure falls through to the generic error code
        } finally {
            client.close();
        }
        // This line is reached only from the generic catch; for example, a non-numeric err_no
        // makes Integer.valueOf throw NumberFormatException, which ends up here as 3001.
        return 3001;
    }

    public void cancel() {
        cancelled = true;
    }

    private ResponseData parseMultipart(byte[] responseData, String boundary)
            throws JSONException, UnsupportedEncodingException {
        // Parts are found by a byte search for "--" plus the boundary: the bytes between the first
        // and second markers are parsed as JSON, and those between the second and third become
        // audio.
        byte[] separatorMarker = ("--" + boundary).getBytes("utf-8");
        int firstSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker, 0);
        if (firstSeparatorMarker < 0) {
            SpeechLogger.logE("firstSeparatorMarker ＝ " + firstSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }
        // With boundary "b" the marker is 3 bytes long, so markers at offsets 0, 40 and 900 give
        // JSON from offset 3 to 40 and audio from 43 to 900.
        int secondSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker, firstSeparatorMarker
                + separatorMarker.length);
        if (secondSeparatorMarker < 0) {
            SpeechLogger.logE("secondSeparatorMarker ＝ " + secondSeparatorMarker);
            SpeechLogger.logE("responseData ＝ " + new String(responseData));
            SpeechLogger.logE("boundary ＝ " + new String(boundary));
            return null;
        }
        byte[] info =
                ServerCommonUtility.copyBytesOfRange(responseData, firstSeparatorMarker + separatorMarker.length,
                        secondSeparatorMarker);

        ResponseData result = parseJson(new String(info, "utf-8"));

        int thirdSeparatorMarker = ServerCommonUtility.indexOf(responseData, separatorMarker, secondSeparatorMarker
                + separatorMarker.length);
        // Without a third marker audio stays unset, and executeRequest then rejects the reply with
        // 3500 when errNo is 0.
        if (thirdSeparatorMarker >= 0) {
            result.audio =
                    ServerCommonUtility.copyBytesOfRange(responseData, secondSeparatorMarker + separatorMarker.length,
                            thirdSeparatorMarker);
        }
        return result;
    }

    private ResponseData parseJson(String text) throws JSONException {
        responseText = text;
        ResponseData response = new ResponseData();
        JSONObject json = new JSONObject(text);
        // err_no is read as a string and then converted, so both numeric and quoted values are
        // accepted; on an error only errNo and errMsg are filled.
        String errorCode = json.getString("err_no");
        if (Integer.valueOf(errorCode) != 0) {
            response.errNo = json.getInt("err_no");
            response.errMsg = json.getString("err_msg");
        } else {
            response.errNo = json.getInt("err_no");
            response.sn = json.getString("sn");
            response.idx = json.getInt("idx");
            // percent defaults to 0 when absent, and a value of 0 or less only triggers a warning.
            response.percent = json.optInt("percent", 0);
            if (response.percent <= 0) {
                SpeechLogger.logW("server progress may be wrong: 0");
            }
        }
        return response;
    }
}
