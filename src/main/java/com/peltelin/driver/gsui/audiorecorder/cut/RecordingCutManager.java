/*
 * A static timer on the main looper: start arms the cut task, the task reschedules itself after
 * each run, and stop cancels it.
 */
package com.peltelin.driver.gsui.audiorecorder.cut;

import android.os.Handler;
import android.os.Looper;

import com.peltelin.driver.gsui.audiorecorder.AudioRecordManager;

/**
 * Cuts a running recording into parts: while started, every CUT_INTERVAL_MILLIS it ends the
 * current file and records on into a new one.
 */
public final class RecordingCutManager {
    /**
     * Five minutes: 5 * 60 * 1000 = 300000 ms.
     */
    private static final long CUT_INTERVAL_MILLIS = 5 * 60 * 1000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * One fixed Runnable, so removeCallbacks finds exactly the one that was posted.
     */
    private static final Runnable CUT_TASK = RecordingCutManager::cut;

    private RecordingCutManager() {
    }

    public static void start() {
        // Removing first keeps a repeated start from queuing two cut chains, and the first cut
        // comes a full interval after the latest start.
        HANDLER.removeCallbacks(CUT_TASK);
        HANDLER.postDelayed(CUT_TASK, CUT_INTERVAL_MILLIS);
    }

    public static void stop() {
        HANDLER.removeCallbacks(CUT_TASK);
    }

    private static void cut() {
        AudioRecordManager manager = AudioRecordManager.getInstance();
        // When nothing records, the cut is skipped but the timer keeps going; startRecording still
        // refuses when no switch is on, which leaves the recording ended.
        if (manager.isRecording()) {
            manager.stopRecording();
            manager.startRecording();
        }
        // Rescheduled from inside the run, so cuts repeat every interval until stop.
        HANDLER.postDelayed(CUT_TASK, CUT_INTERVAL_MILLIS);
    }
}
