/*
 * Hooks the session owner receives when a session starts and when it ends.
 */
package com.zalremex.morsecodementor.course;

public interface LearningSessionCallback {
  void onSessionEnded();

  void onSessionStarted();
}
