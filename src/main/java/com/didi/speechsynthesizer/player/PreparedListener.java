/*
 * Resets the owning session's startOffset to 0 once a MediaPlayer finishes preparing; playback is
 * not started here.
 */
package com.didi.speechsynthesizer.player;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    PlaybackSession owner;

    PreparedListener(PlaybackSession owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.startOffset = 0;
    }
}
