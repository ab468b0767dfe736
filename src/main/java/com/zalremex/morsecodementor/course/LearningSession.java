/*
 * Contract for driving a timed Morse session: start and stop with their guards, listener
 * registration, timing queries, and recording typed input to score against the transmitted
 * characters.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.LearningSessionListener;

public interface LearningSession {
  void start();

  boolean canStart();

  void stop();

  boolean canStop();

  void removeSessionListener(LearningSessionListener learningSessionListener);

  void addSessionListener(LearningSessionListener sessionListener);

  long getStartDelayTimeLeftMs();

  String getEnteredCharacters();

  String getTransmittedCharacters();

  ModuleManager moduleManager();

  long durationMs();

  long startTimeMs();

  long getStartDelayMs();

  void recordSession(String input);

  AccuracyReport generateResults();
}
