package com.didi.speechsynthesizer.player;

public interface PlayerCallback {
    /**
     * Called when a previous buffering ends.
     */
    void onBufferEnd(BasePlayer player);
    /**
     * Paired with onBufferEnd around each wait for data.
     */
    void onBufferStart(BasePlayer player);

    void onPlayStart(BasePlayer player);
    void onPlayStop(BasePlayer player);

    /**
     * audioTrackWrite is the return value of the track write. It may be negative or smaller than
     * data.length.
     */
    void onDataWritten(BasePlayer player, byte[] data, int audioTrackWrite);
    /**
     * notify new playing position
     */
    void onProgress(BasePlayer player, int currentPos);
}
