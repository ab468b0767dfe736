/*
 * Session event that also carries the played word as a MorseString, set at construction and read
 * through word().
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.morse.MorseString;

public class LearningSessionWordPlayedEvent extends LearningSessionEvent {

  private final MorseString word;

  public LearningSessionWordPlayedEvent(Type type, MorseString word) {
    super(type);
    this.word = word;
  }

  public MorseString word() {
    return this.word;
  }

}
