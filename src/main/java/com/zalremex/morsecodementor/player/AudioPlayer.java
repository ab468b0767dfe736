/*
 * Accepts raw PCM sound arrays for output and tells registered listeners each time a sound has
 * been played.
 */
package com.zalremex.morsecodementor.player;

public interface AudioPlayer {

  void start();

  void play(byte[] sound);

  void stop();

  public void addPlayerListener(AudioPlayerListener playerListener);

  public void removePlayerListener(AudioPlayerListener playerListener);
}
