/*
 * Drives a PlaybackSession on a Looper through two message codes. Code 0 polls the source: it ends
 * buffering and posts 2 when a chunk is ready, stops the session once the source has ended, or
 * else sleeps 20 ms and posts 0 again. Code 2 takes the next chunk, records its position and sends
 * its bytes to encoded or PCM playback.
 */
package com.didi.speechsynthesizer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.data.DataChunk;
import com.didi.speechsynthesizer.data.DataSource;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Responsible for passing chunks from the data source to the player.
 */
class PlayHandler extends Handler {
    PlaybackSession.PlaybackLoop owner;

    PlayHandler(PlaybackSession.PlaybackLoop owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        // 0: wait for data, 2: play the next chunk
        switch (msg.what) {
            case 0: {
                PlaybackSession p = owner.session;

                DataSource source = p.source;

                // try to play next unread chunk
                if (source.hasNext()) {
                    // While the session is finishing or paused, nothing is posted, so the loop
                    // halts until another message arrives.
                    if (!p.finishing && !p.paused) {
                        // end buffering
                        if (p.waiting) {
                            p.callback.onBufferEnd(p);
                            p.waiting = false;
                        }

                        p.postMessage(2);
                    }
                } else {
                    if (source.isEnded()) {
                        SpeechLogger.logD( "no more data");
                        // The stop is issued only for a session that has started and is not
                        // draining.
                        if (!p.draining && p.started) {
                            p.stopPlayback(true, true);
                        }
                    } else {
                        try {
                            // This sleep blocks the looper thread, which limits polling to about
                            // 50 passes a second.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            SpeechLogger.logD( "cancel wait package");
                        }

                        // start buffering
                        if (p.draining && !p.waiting) {
                            p.waiting = true;
                            p.callback.onBufferStart(p);
                        }

                        SpeechLogger.logV( "wait for new data...");
                        p.postMessage(0);
                    }
                }
            }
            break;

            case 2: {
                PlaybackSession p = owner.session;

                if (p.paused) {
                    // A paused session drops the message; no chunk is consumed.
                    break;
                }

                if (p.source.hasNext()) {
                    DataChunk dp = p.source.next();
                    // Keeps the position non-negative: a chunk position of -1200 is stored as
                    // 1200.
                    p.playPosition = Math.abs(dp.position);

                    byte[] autoKeys = dp.data;

                    if (p.source.isEnded()) {
                        SpeechLogger.logD( "all data enqueued");
                        // An empty last chunk stops the session at once; a non-empty last chunk is
                        // still played below.
                        if (autoKeys.length == 0) {
                            p.stopPlayback(false, true);
                        }
                    }

                    if (autoKeys.length > 0) {
                        // An "aue" parameter equal to "3" selects playEncodedData; any other value
                        // plays the bytes as PCM.
                        if(( (String )p.config.getParams().get("aue") ).equals("3")){
                            PlaybackSession.playEncodedData(p, autoKeys);
                        }else {
                            p.playPcmData(autoKeys);
                        }
                        SpeechLogger.logD( "player playing");
                    }
                } else {
                    // No chunk is ready yet, so control returns to polling with code 0.
                    p.postMessage(0);
                }
            }
            break;
        }
        super.handleMessage(msg);
    }
}
