/*
 * Base player event that holds an immutable Type; subclasses add the data for specific kinds of
 * event.
 */
package com.zalremex.morsecodementor.player;

public class MorsePlayerEvent {

  private final Type type;

  public MorsePlayerEvent(Type type) {
    this.type = type;
  }

  public Type getType() {
    return type;
  }

  public enum Type {
    PLAYED_CHARACTER, PLAYED_WORD
  }
}
