/*
 * Base session event holding a final Type that marks a stage in a session's life, from
 * initialising, through the start and end delays, to ended, plus played characters.
 */
package com.zalremex.morsecodementor.lesson;

public class LearningSessionEvent {

  public enum Type { SESSION_INITIALISING, SESSION_INITIALISED, SESSION_BEFORE_START_DELAY, SESSION_BEFORE_END_DELAY, SESSION_STARTED, SESSION_ENDED, SESSION_AFTER_START_DELAY, PLAYED_CHARACTER }

  private final Type type;

  public LearningSessionEvent(Type type) {
    this.type = type;
  }

  public Type getType() {
    return type;
  }
}
