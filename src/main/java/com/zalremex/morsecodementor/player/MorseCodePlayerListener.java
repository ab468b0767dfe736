/*
 * Receives events from a MorseCodePlayer, either for a played character or for a general player
 * event.
 */
package com.zalremex.morsecodementor.player;

public interface MorseCodePlayerListener {

  public void characterPlayed(MorsePlayerCharacterEvent event);
  
  public void playerEvent(MorsePlayerEvent event);
  
}
