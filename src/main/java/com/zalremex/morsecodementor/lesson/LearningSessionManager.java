/*
 * Contract for building a session asynchronously, starting and stopping it, reading the active
 * session, and registering listeners for creation progress and errors.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.LearningSession;
import com.zalremex.morsecodementor.course.ModuleManager;

public interface LearningSessionManager {

  void createNewSessionAsync(ModuleManager moduleManager);
  void startSession();
  LearningSession activeSession();
  void stopSession();

  void addSessionListener(LearningSessionManagerListener listener);

  void removeSessionListener(LearningSessionManagerListener listener);

}
