/*
 * Runs when a MediaPlayer clip finishes. It clears the session's playing flag and deletes the
 * temporary file if it exists. It then either stops the session or posts message 2 to play the
 * next chunk.
 */
package com.didi.speechsynthesizer.player;

import android.media.MediaPlayer;

import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    PlaybackSession owner;


    CompletionListener(PlaybackSession owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
            owner.playing = false;
        if( owner.tempFile != null ) {
            if (owner.tempFile.exists()) {
                owner.tempFile.delete();
                SpeechLogger.logV(owner.tempFile.getName() + " deleted");
            }
        }

            // The session is stopped with the flags (false, true) only once the source is ended;
            // otherwise playback continues with the next chunk.
            if (owner.source.isEnded()) {
                owner.stopPlayback(false, true);
                SpeechLogger.logD("player stopped");
            } else {
                owner.postMessage(2);
            }

    }

}
