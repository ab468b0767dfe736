/*
 * Session event that carries only its type, with no character data attached.
 */
package com.zalremex.morsecodementor.lesson;

public class LearningSessionCharacterPlayedEvent extends LearningSessionEvent {

  public LearningSessionCharacterPlayedEvent(Type type) {
    super(type);
  }

}
