/*
 * Relays AudioTrack periodic and marker notifications to the owning manager's positionListener.
 * The field is read on every callback, so a listener set later takes effect and a null listener
 * drops the event.
 */
package com.didi.speechsynthesizer.player;

import android.media.AudioTrack;

class PositionForwarder implements AudioTrack.OnPlaybackPositionUpdateListener {
    AudioTrackManager owner;

    PositionForwarder(AudioTrackManager owner) {
        this.owner = owner;
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        if (owner.positionListener != null) {
            owner.positionListener.onPeriodicNotification(track);
        }
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        if (owner.positionListener != null) {
            owner.positionListener.onMarkerReached(track);
        }

    }
}
