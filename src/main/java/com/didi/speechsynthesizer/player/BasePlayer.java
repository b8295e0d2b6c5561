package com.didi.speechsynthesizer.player;

import com.didi.speechsynthesizer.config.PlayerConfig;
import com.didi.speechsynthesizer.data.DataSource;

/**
 * Base for players that play data taken from a data source.
 */
public abstract class BasePlayer implements PlaybackControl {

    /**
     * Shared by all players and read only through getRetryCount.
     */
    private static int retryCount = 3;
    public DataSource source;
    public PlayerCallback callback;
    protected boolean started = false;
    protected boolean draining = false;
    protected boolean paused = false;
    protected boolean waiting = false;
    protected boolean finishing = false;
    protected PlayerConfig config;
    protected boolean initialized;
    /**
     * set once the source has no more data to write
     */
    protected volatile boolean noMoreData = false;

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * This does nothing by default, so subclasses must override it. stop() passes notifyCallback
     * true and releaseResource false.
     */
    @Deprecated
    protected void stopPlayback(boolean notifyCallback, boolean releaseResource) {

    }


    /**
     * This does nothing by default, so subclasses must override it. pause() passes notifyCallback
     * true.
     */
    @Deprecated
    protected void pausePlayback(boolean notifyCallback){


    };


    /**
     * pause playback
     */
    @Override
    public void pause() {
        pausePlayback(true);
    }

    /**
     * stop playback
     */
    @Override
    public void stop() {
        stopPlayback(true, false);
    }

}
