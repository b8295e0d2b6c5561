/*
 * One shared instance guards the recorder with its own lock, and a non-null recorder is the only
 * record that a recording is running. setup must come first, because startRecording reads the
 * context it stores. A start builds a fresh MediaRecorder, takes it through source, format,
 * encoder, file, prepare and start, and keeps it only if every step succeeds; a stop ends and
 * releases it.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.content.Context;
import android.media.MediaRecorder;

import com.peltelin.driver.gsui.audiorecorder.utils.AudioRecordUtils;
import com.peltelin.driver.gsui.base.ActivityContextProvider;
import com.peltelin.driver.gsui.main.RecordModuleRegistry;

import java.io.File;
import java.io.IOException;

/**
 * The trip recorder: one recording at a time through the platform's MediaRecorder, each into a
 * new file under files/record. Setting it up registers the receiver that pauses it during calls.
 */
public final class AudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    private static final AudioRecordManager INSTANCE = new AudioRecordManager();
    private Context context;
    /**
     * Non-null exactly while recording, and read and written only under this object's lock.
     */
    private MediaRecorder recorder;

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    /** A null context means the application's. */
    public synchronized void setup(Context context) {
        // Keeps the application context, so this singleton never holds an activity.
        this.context = context != null ? context.getApplicationContext() : ActivityContextProvider.getAppContext();
        CallStateReceiver.init();
        CallStateReceiver.register();
    }

    public synchronized boolean isRecording() {
        return recorder != null;
    }

    /** Starts only while a registered recording switch is on; a recorder that fails to start is released. */
    public synchronized void startRecording() {
        // A running recorder is left alone, so a second start never opens a second file; with no
        // switch on, nothing starts.
        if (recorder != null || !RecordModuleRegistry.getInstance().isRecordingAllowed()) {
            return;
        }
        File dir = new File(context.getFilesDir(), "record");
        // The result of mkdirs is not checked; if the directory is missing, setOutputFile or
        // prepare fails and the catch below releases the recorder.
        dir.mkdirs();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order (source, format, encoder, file, prepare, start); out
            // of order it throws IllegalStateException, which the catch below takes.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // Named by the current time in milliseconds plus ".m4a", so each start writes a new
            // file.
            mediaRecorder.setOutputFile(new File(dir, System.currentTimeMillis() + ".m4a").getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Assigned only after start succeeds, so isRecording never reports a recorder that
            // failed.
            recorder = mediaRecorder;
        } catch (IOException | RuntimeException e) {
            AudioRecordUtils.log(TAG, "start failed: ", e.toString());
            // The failed recorder is released and recorder stays null, so a later call can try
            // again.
            mediaRecorder.release();
        }
    }

    public synchronized void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop throws when nothing was recorded yet; the file is then unusable.
            AudioRecordUtils.log(TAG, "stop failed: ", e.toString());
        }
        // Released and cleared even when stop threw, so the next start begins from nothing.
        recorder.release();
        recorder = null;
    }
}
