/*
 * Notified when asynchronous creation begins, when the built session is ready, and when creation
 * or starting fails with a message.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.LearningSession;

public interface LearningSessionManagerListener {

  void onSessionCreationStarted();
  void onSessionCreated(LearningSession learningSession);
  void onSessionError(String errorMessage);
}
