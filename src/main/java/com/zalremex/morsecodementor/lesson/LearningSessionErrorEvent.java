/*
 * Wraps an exception raised during a session. Unlike the other events it has no type and does not
 * extend LearningSessionEvent.
 */
package com.zalremex.morsecodementor.lesson;

public class LearningSessionErrorEvent  {

  private Exception exception;

  public LearningSessionErrorEvent(Exception exception) {
    this.exception = exception;
  }

  public Exception exception() {
    return exception;
  }
}
