/*
 * Holds one shared instance whose volatile mounted flag is set by mount, so the change is visible
 * to other threads; nothing here clears it.
 */
package com.didi.sdk.foundation.msg_audio_player;

/**
 * Player of message audio; mounted once it may play.
 */
public final class MsgAudioPlayer {
    private static final MsgAudioPlayer INSTANCE = new MsgAudioPlayer();
    private volatile boolean mounted;

    public static MsgAudioPlayer getInstance() {
        return INSTANCE;
    }

    public void mount() {
        mounted = true;
    }
}
