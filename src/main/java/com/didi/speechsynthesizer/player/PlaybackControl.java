/*
 * Play, pause and stop controls implemented by AudioTrackManager and BasePlayer.
 */
package com.didi.speechsynthesizer.player;

public interface PlaybackControl{

    void play();
    void pause();
    void stop();

}
