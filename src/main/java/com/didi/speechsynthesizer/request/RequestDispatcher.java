/*
 * Builds and dispatches the encrypted requests for one text, one index at a time. start creates a
 * HandlerThread whose looper hosts DispatchHandler; each code 1 message there calls buildEntity
 * and runs the single RequestTask on a process-wide single-thread executor, while tasks and
 * indexes record what was sent. reset clears the text and those records and cancels outstanding
 * tasks, and setText must come before start because the first request carries the text.
 */
package com.didi.speechsynthesizer.request;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.ErrorReporter;
import com.didi.speechsynthesizer.data.SynthesisCallback;
import com.didi.speechsynthesizer.device.CuidProvider;
import com.didi.speechsynthesizer.publicutility.CipherUtil;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RequestDispatcher {

    /**
     * The same shared RequestTask is added once per dispatched request, so cancelAll may cancel
     * one object several times.
     */
    ArrayList<RequestTask> tasks;

    String text;

    /**
     * Holds the indexes of requests that were sent but not yet answered, kept sorted by TreeSet;
     * the callback reads it to choose the next index.
     */
    Set<Integer> indexes;

    private DispatcherThread thread;

    private Handler handler;

    Context context;

    private PlayerConfig config;

    SynthesisCallback callback;

    ErrorReporter errorReporter;

    public RequestDispatcher(Context context, PlayerConfig config, SynthesisCallback callback,
            ErrorReporter errorReporter) {
        this.context = context;
        this.config = config;
        this.callback = callback;
        this.errorReporter = errorReporter;
        this.reset();
    }

    public void reset() {
        text = "";
        if (indexes == null) {
            indexes = new TreeSet<Integer>();
        } else {
            indexes.clear();
        }

        if (tasks == null) {
            tasks = new ArrayList<RequestTask>();
        } else {
            // During the constructor's call tasks is still null, so cancelling happens only on
            // later resets.
            cancelAll();
            tasks.clear();
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public void start() {
        // The first call creates the thread, and onLooperPrepared sends the first code 1 message
        // once the handler exists; later calls reuse that handler.
        if (this.thread == null) {
            this.thread = new DispatcherThread("RequestDispatcherThread");
            this.thread.start();
        } else {
            this.handler.sendEmptyMessage(1);
        }
    }

    public void cancelAll() {
        for (RequestTask task : tasks) {
            task.cancel();
        }
    }

    final HttpEntity buildEntity(int idx, String sn) {
        List<NameValuePair> unencryptedList = new ArrayList<NameValuePair>();
        unencryptedList.add(new BasicNameValuePair("idx", String.valueOf(idx)));
        String cod = this.config.getExtras().get("cod");
        String encoding = "utf-8";
        // cod comes from the config extras: "0" selects gb18030, "1" selects big5, and a missing
        // or any other value keeps utf-8 for the form encoding.
        if (cod == null) {
            cod = "utf-8";
        }
        if (cod.equals("0")) {
            encoding = "gb18030";
        } else if (cod.equals("1")) {
            encoding = "big5";
        }
        // Index 1 carries the text, fixed client fields and every config extra; later indexes send
        // only idx and the value passed as sn.
        if (idx == 1) { // first request
            try {
                unencryptedList.add(new BasicNameValuePair("tex", text));
            } catch (Exception e) {
                this.errorReporter.report(this.callback, 2013, this.text);
                e.printStackTrace();
                return null;
            }
            unencryptedList.add(new BasicNameValuePair("ctp", "10"));

            unencryptedList.add(new BasicNameValuePair("cuid", CuidProvider.getCuid(context)));

            unencryptedList.add(new BasicNameValuePair("ver", "2.0.14.5"));

            unencryptedList.add(new BasicNameValuePair("pdt", "YOUR_PRODUCT_ID"));

            unencryptedList.addAll(toNameValuePairs(this.config.getExtras()));
        } else { // second or later request
            unencryptedList.add(new BasicNameValuePair("sn", sn));
        }
        // The parameter dump is written only when the log level is debug or more verbose, and it
        // goes through the error-level log call.
        if (SpeechLogger.getLogLevel() <= Log.DEBUG) {
            StringBuffer sb = new StringBuffer();
            for (NameValuePair pair : unencryptedList) {
                sb.append(pair.getName());
                sb.append("=");
                sb.append(pair.getValue());
                sb.append(",\n");
            }
            SpeechLogger.logE("request params: " + sb);
        }
        try {
            // The form body is encoded in the chosen charset, encrypted, and wrapped as raw bytes;
            // any exception falls through to return null.
            return new ByteArrayEntity(CipherUtil.encrypt("DES", "DES/ECB/PKCS5Padding",
                    CipherUtil.getDESKey(), null,
                    EntityUtils.toByteArray(new UrlEncodedFormEntity(unencryptedList, encoding))));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private List<NameValuePair> toNameValuePairs(Map<String, String> params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (String key : params.keySet()) {
            list.add(new BasicNameValuePair(key, params.get(key)));
        }
        return list;
    }

    /**
     * Because this executor is static, requests from every dispatcher run one at a time in
     * submission order.
     */
    static final ExecutorService executor = Executors.newSingleThreadExecutor();

    class DispatcherThread extends HandlerThread {

        final RequestDispatcher dispatcher = RequestDispatcher.this;

        /**
         * One task per thread, reconfigured by setIndex and setEntity before each run.
         */
        final RequestTask task;

        public DispatcherThread(String name) {
            super(name);
            SpeechLogger.logD("RequestDispatcherThread---create");
            task = new RequestTask(context, config.params);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            // This runs on the new looper thread, where the task and the callback receive the
            // handler, so their replies and the first code 1 message land on this looper.
            handler = new DispatchHandler(this, getLooper());
            task.setHandler(handler);
            callback.setHandler(handler);
            handler.sendEmptyMessage(1);
        }
    }

}
