/*
 * Runs on the dispatcher's looper thread and drives the request cycle through three message codes,
 * with all shared state on the RequestDispatcher reached through the thread field. Code 1 builds
 * and sends the next request. Codes 2 and 3 come back from RequestTask after a request finishes: 2
 * carries a parsed ResponseData, while 3 carries an error code in arg1 and the failed index in
 * obj.
 */
package com.didi.speechsynthesizer.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.ResponseData;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.HttpEntity;

class DispatchHandler extends Handler {

    final RequestDispatcher.DispatcherThread thread;

    DispatchHandler(RequestDispatcher.DispatcherThread thread, Looper requestDispatcherLoop) {
        super(requestDispatcherLoop);
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The callback chooses the next index from the set of indexes still in flight;
                // buildEntity sends the full parameter set only when that index is 1.
                Integer nextIndex = this.thread.dispatcher.callback.nextIndex(this.thread.dispatcher.indexes);
                HttpEntity entity = this.thread.dispatcher.buildEntity(nextIndex, this.thread.dispatcher.callback.getText());
                // A null entity means building or encryption failed, so nothing is sent; only a
                // failure while adding the text for index 1 has already been reported.
                if (entity != null) {
                    this.thread.task.setIndex(nextIndex);
                    this.thread.task.setEntity(entity);

                    if (!ServerCommonUtility.isNetworkConnected(this.thread.dispatcher.context)) {
                        this.thread.dispatcher.errorReporter.report(this.thread.dispatcher.callback, 3004, this.thread.dispatcher.text);
                    } else {
                        // The index joins the pending set only once the task is queued; a later
                        // code 2 or 3 message for it removes it again.
                        RequestDispatcher.executor.execute(this.thread.task);
                        this.thread.dispatcher.tasks.add(this.thread.task);
                        this.thread.dispatcher.indexes.add(nextIndex);
                    }
                }
                break;
            case 2:
                ResponseData response = (ResponseData) msg.obj;
                this.thread.dispatcher.callback.onSn(response.sn);
                if (response.errNo != 0) {
                    // means error happened
                    this.thread.dispatcher.errorReporter.report(this.thread.dispatcher.callback, response.errNo + SpeechConstants.SERVER_ERROR_START,
                            this.thread.dispatcher.text);
                    SpeechLogger.logI("get response, err_no: " + response.errNo + ", error_msg: " + response.errMsg);
                } else {
                    // Indexes may come back negative, so the absolute value is removed; a negative
                    // idx also sets percent to the full text length, so progress reads as
                    // complete.
                    this.thread.dispatcher.indexes.remove(Math.abs(response.idx));
                    if (response.idx < 0) {
                        response.percent = this.thread.dispatcher.text.length();
                    }
                    this.thread.dispatcher.callback.onResponse(response);
                    SpeechLogger.logI("get response, sn: " + response.sn
                            + ", idx: " + response.idx
                            + ", err_no: " + response.errNo);
                }
                break;
            case 3:
                this.thread.dispatcher.indexes.remove(msg.obj);
                this.thread.dispatcher.errorReporter.report(this.thread.dispatcher.callback, msg.arg1, this.thread.dispatcher.text);
                break;
        }
    }
}
