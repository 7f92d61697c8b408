/*
 * start must run before write has any effect. write, stop and release do nothing while there is no
 * track, and release drops the track until start makes a new one.
 */
package com.brivitor.playsdk;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays the stream's sound: 16-bit stereo PCM at 44.1 kHz written to an AudioTrack.
 */
public class AudioPlayer {

    static final int SAMPLE_RATE = 44100;

    private AudioTrack track;

    public void start() {
        // getMinBufferSize returns a negative error code for a format it cannot take; in that
        // case, as with any small size, Math.max raises the buffer to 4096 bytes.
        int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 4096), AudioTrack.MODE_STREAM);
        track.play();
    }

    public void write(byte[] data, int offset, int length) {
        if (track != null) {
            track.write(data, offset, length);
        }
    }

    public void stop() {
        if (track != null) {
            track.stop();
        }
    }

    public void release() {
        if (track != null) {
            // Cleared so later calls to write, stop and release do nothing.
            track.release();
            track = null;
        }
    }
}
