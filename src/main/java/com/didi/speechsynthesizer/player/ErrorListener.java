/*
 * Logs the MediaPlayer error code and calls play() on the session again. Returning false makes
 * MediaPlayer also call its completion listener.
 */
package com.didi.speechsynthesizer.player;

import android.media.MediaPlayer;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class ErrorListener implements MediaPlayer.OnErrorListener {

    PlaybackSession owner;

    ErrorListener(PlaybackSession owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        SpeechLogger.logE("mediaPaly  is error==" + what );
        owner.play();
        return false;

    }

}
