/*
 * Moves PCM data into the TrackPlayer's AudioTrack, one step per message 2. Leftover pendingData
 * is written first. Otherwise a chunk is pulled from the source, or the handler waits 20 ms when
 * none is ready, or, once the source has ended, it sets noMoreData and a notification marker. Each
 * successful write posts the next request through sendPlayRequest.
 */
package com.didi.speechsynthesizer.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.data.DataChunk;
import com.didi.speechsynthesizer.data.DataSource;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

/**
 * Responsible for writing PCM data to audio track.
 */
class WriteHandler extends Handler {
    TrackPlayer.WriteLoop owner;

    WriteHandler(TrackPlayer.WriteLoop loop, Looper looper) {
        super(looper);
        this.owner = loop;
    }

    @Override
    public void handleMessage(Message msg) {
        // only message 2 writes data
        if (msg.what != 2) {
            return;
        }

        if (this.owner.player.paused) {
            return;
        }

        if (owner.player.pendingData != null) {
            // Writes a copy of the leftover bytes; writeData then replaces pendingData with the
            // unwritten tail or null.
            writeData(owner.player.pendingData.clone());
        } else {
            if (owner.player.noMoreData && owner.player.track != null) {
                SpeechLogger.logV("write empty: " + owner.player.silenceLength);
                try {
                    // Appends silenceLength zero bytes after the final audio; write errors are
                    // ignored.
                    owner.player.track.write(new byte[owner.player.silenceLength], 0, owner.player.silenceLength);
                }catch (Exception e){

                }
                // Clearing the queue ends the write loop, because no further request is posted.
                removeCallbacksAndMessages(null);
                return;
            }

            DataSource source = owner.player.source;
            if (source.isEnded()) {
                SpeechLogger.logD("no more data, will stop");
                owner.player.noMoreData = true;
				try {
					// With no audio written, writeSilence starts the track, sets the marker at
					// frame 1 and writes silence.
					if( owner.player.totalWritten == 0 ){
						writeSilence();
					}else {
						synchronized (owner.player.lock) {
							if (owner.player.track != null){
								// Halving converts bytes to 2-byte frames: 32000 bytes written
								// gives a marker at frame 16000. This branch posts no further
								// request.
								owner.player.track.setNotificationMarkerPosition(owner.player.totalWritten / 2);

							}

						}
					}
				}catch (Exception e){

				}

            } else if (!source.hasNext()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    SpeechLogger.logD("cancel wait package");
                }
                // Posts another request so the source is polled again after the pause.
                this.owner.player.sendPlayRequest();
            } else if (!owner.player.paused) {
                try {
                    owner.player.ensureReady();
                    DataChunk p = owner.player.source.next();
                    byte[] data = p.data;
                    // Counts every byte taken from the source, including bytes that end up held in
                    // pendingData after a short write.
                    owner.player.totalWritten += data.length;
                    owner.player.chunkPosition = p.position;
                    writeData(data);
                } catch (Exception e) {
                }
            }
        }
    }


    private void writeData(byte[] autoKeys) {
        if( owner.player.paused){
            // The chunk is kept in pendingData, so the next message after resuming writes it
            // first.
            owner.player.pendingData = autoKeys;
            SpeechLogger.logE( "track paused");
            return ;
        }
        int writeSize = 0;
        try {
            writeSize = owner.player.track.write(autoKeys, 0, autoKeys.length);
            SpeechLogger.logD( "audioTrackManager--==" + autoKeys.length+ "the write data=="+writeSize + "==play=="+ owner.player.track.getPlaybackHeadPosition());

            // The callback receives the raw write result, before a negative code is clamped to 0.
            owner.player.callback.onDataWritten(owner.player, autoKeys, writeSize);
            // Only the unwritten tail is kept: writing 6400 bytes with a result of 4000 leaves
            // 2400 in pendingData. A negative result keeps the whole chunk.
            if (writeSize < autoKeys.length) {
                if (writeSize < 0) {
                    SpeechLogger.logW( "track.write ret < 0(" + writeSize);
                    writeSize = 0;
                }
                owner.player.pendingData = new byte[autoKeys.length - writeSize];
                System.arraycopy(autoKeys, writeSize, owner.player.pendingData, 0, autoKeys.length - writeSize);
                SpeechLogger.logE( "not write all, remain: " + owner.player.pendingData.length);
            } else {
                owner.player.pendingData = null;
            }
            SpeechLogger.logD( "onNewDataArrive-----==" + autoKeys.length);
            this.owner.player.sendPlayRequest();
        } catch (Exception e) {
        }
    }


    private void writeSilence(){
        // Holds the player lock so the track is not swapped or released between the null check and
        // the writes.
        synchronized (owner.player.lock) {
            if (owner.player.track != null){
                owner.player.track.play();
                owner.player.track.setNotificationMarkerPosition(1);
                owner.player.track.write(new byte[owner.player.silenceLength], 0, owner.player.silenceLength);
            }

        }
    }

}
