/*
 * A player event that also carries the Morse character it refers to. Both players create it with
 * PLAYED_CHARACTER, once for each character they report.
 */
package com.zalremex.morsecodementor.player;

import com.zalremex.morsecodementor.morse.MorseCharacter;

public class MorsePlayerCharacterEvent extends MorsePlayerEvent {

  private final MorseCharacter morseCharacter;

  public MorsePlayerCharacterEvent(Type type, MorseCharacter morseCharacter) {
    super(type);
    this.morseCharacter = morseCharacter;
  }

  public MorseCharacter getMorseCharacter() {
    return morseCharacter;
  }
}
