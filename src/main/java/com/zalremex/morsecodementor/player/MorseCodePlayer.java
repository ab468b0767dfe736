/*
 * Plays Morse strings and reports progress to listeners. MorseCodePlayerUtils calls start,
 * startTransmission, play, endTransmission and then stop, in that order.
 */
package com.zalremex.morsecodementor.player;

import com.zalremex.morsecodementor.morse.MorseString;

public interface MorseCodePlayer {

  void start();

  void play(MorseString morseString);

  void startTransmission();

  void endTransmission();

  void stop();

  public void addPlayerListener(MorseCodePlayerListener playerListener);

  public void removePlayerListener(MorseCodePlayerListener playerListener);
}
