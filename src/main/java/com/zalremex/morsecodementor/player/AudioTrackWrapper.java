package com.zalremex.morsecodementor.player;

/**
 * Wraps an AudioTrack behind an interface.
 */
public interface AudioTrackWrapper {

    void play();

    int getPlayState();

    /**
     * Returns what AudioTrack.write returns: a byte count or a negative error.
     */
    int write(byte[] audioData, int offsetInBytes, int sizeInBytes);

    void flush();

    void stop();

    void release();

}
