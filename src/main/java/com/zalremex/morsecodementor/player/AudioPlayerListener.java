/*
 * Callback that an AudioPlayer invokes once for each sound it plays.
 */
package com.zalremex.morsecodementor.player;

public interface AudioPlayerListener {

  void playedSound(AudioPlayerEvent audioPlayerEvent);

}
