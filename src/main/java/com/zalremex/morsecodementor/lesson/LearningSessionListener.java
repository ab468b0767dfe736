/*
 * Receives played-character notifications, lifecycle changes and errors from a learning session.
 */
package com.zalremex.morsecodementor.lesson;

public interface LearningSessionListener {
  void characterPlayed(LearningSessionCharacterPlayedEvent event);
  void sessionChanged(LearningSessionEvent event);
  void sessionError(LearningSessionErrorEvent event);
}
