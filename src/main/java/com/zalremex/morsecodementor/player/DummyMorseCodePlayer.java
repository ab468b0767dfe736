/*
 * Stands in for an audio player and produces no sound. play spends 200 milliseconds on the calling
 * thread for each character, then raises a PLAYED_CHARACTER event for it. Listeners therefore get
 * a per-character event stream paced by the sleep rather than by audio. start, startTransmission,
 * endTransmission and stop do nothing.
 */
package com.zalremex.morsecodementor.player;

import android.util.Log;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dummy implementation
 */
public class DummyMorseCodePlayer implements MorseCodePlayer {

  /**
   * A copy-on-write list lets listeners be added or removed while play iterates it on another
   * thread.
   */
  private final List<MorseCodePlayerListener> listeners = new CopyOnWriteArrayList<MorseCodePlayerListener>();
  private volatile boolean stopRequested = false;

  public DummyMorseCodePlayer() {
  }

  public void start() {
  }

  public void play(MorseString morseString) {
    stopRequested = false;
    Iterator<MorseCharacter> iter = morseString.iterator();

    while (iter.hasNext() && !stopRequested) {
      playCharacter(iter.next());
    }
  }

  private void playCharacter(MorseCharacter morseCharacter) {
    try {
      Thread.sleep(200);
    } catch (InterruptedException e) {
      // An interrupt only cuts the wait short; the character is still reported below.
      Log.e("morse", "interrupted");
    }
    notifyPlayerListeners(new MorsePlayerCharacterEvent(MorsePlayerEvent.Type.PLAYED_CHARACTER, morseCharacter));
  }

  private void notifyPlayerListeners(MorsePlayerCharacterEvent event) {
    for (MorseCodePlayerListener listener : listeners) {
      listener.characterPlayed(event);
    }
  }

  public void startTransmission() {

  }

  public void endTransmission() {

  }

  public void stop() {

  }

  public void addPlayerListener(MorseCodePlayerListener playerListener) {
    listeners.add(playerListener);
  }

  public void removePlayerListener(MorseCodePlayerListener playerListener) {
    listeners.remove(playerListener);
  }
}
