/*
 * Adapts an android.media.AudioTrack to the AudioTrackWrapper interface by passing each call
 * straight to the wrapped track, so DefaultAudioPlayer can drive either a real track or another
 * AudioTrackWrapper implementation.
 */
package com.zalremex.morsecodementor.player;

import android.media.AudioTrack;

public class AndroidAudioTrackWrapper implements AudioTrackWrapper {

  private AudioTrack audioTrack;

  public AndroidAudioTrackWrapper(AudioTrack audioTrack) {
    this.audioTrack = audioTrack;
  }

  public void play() {
    audioTrack.play();
  }

  public int getPlayState() {
    return audioTrack.getPlayState();
  }

  public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
    return audioTrack.write(audioData, offsetInBytes, sizeInBytes);
  }

  public void flush() {
    audioTrack.flush();
  }

  public void stop() {
    audioTrack.stop();
  }

  public void release() {
    audioTrack.release();
  }
}
