/*
 * Sets up a streaming 16 kHz mono 16-bit AudioTrack for the given stream type and plays raw PCM
 * through it. play, pause and stop act only on a track that reached STATE_INITIALIZED. writeData
 * returns how many bytes the track accepted. Position events from the track go through a
 * PositionForwarder to whatever positionListener holds at that moment.
 */
package com.didi.speechsynthesizer.player;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/*
* Plays PCM data.
* */
public class AudioTrackManager implements PlaybackControl {

    private AudioTrack audioTrack;

    private final int defaultBufferSize = 6240;
    private final int sampleRate = 16000;
    private final int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private int bufferSize;
    /**
     * Read by PositionForwarder on each track callback; while null, position notifications are
     * dropped.
     */
    AudioTrack.OnPlaybackPositionUpdateListener positionListener;

    public AudioTrackManager(int streamType) {
        initTrack(streamType);


    }

    private void initTrack(int streamType) {
        Log.d("AudioTrackManager", "   streamType : " + streamType);
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        SpeechLogger.logD("min buffer size = " + bufferSize);
        // Uses at least 6240 bytes, then doubles at the next step: a platform minimum of 1280
        // gives 6240 and then 12480.
        bufferSize = defaultBufferSize >= bufferSize ? defaultBufferSize : bufferSize;

        SpeechLogger.logV("buffer size = " + bufferSize);
        bufferSize = bufferSize * 2;
        audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.setPlaybackPositionUpdateListener(new PositionForwarder(this));
    }


    @Override
    public void play() {
        // Skips the call when the track is already playing, so repeated play() calls do nothing.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
            SpeechLogger.logD(" mAudioTrack.play()---");
        }
    }

    @Override
    public void stop() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.stop();
        }
    }

    @Override
    public void pause() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
        }
    }


    /**
     * Returns 0 when the track is null or the write throws, for example on a null array; a
     * negative error code from AudioTrack.write is passed through unchanged.
     */
    public synchronized int writeData(byte[] data) {
        int writeSize = 0;
        try {
            if (audioTrack != null) {
                writeSize = audioTrack.write(data, 0, data.length);
            }
        } catch (Exception e) {
        }

        return writeSize;
    }


}
