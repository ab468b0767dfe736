/*
 * Session that does nothing: it can neither start nor stop, ignores listeners and input, reports
 * zero times and empty strings, and returns the null module manager and null accuracy report. Code
 * holding a session reference therefore always has an object to call before a real session exists.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.LearningSessionListener;
import com.zalremex.morsecodementor.lesson.NullLessonModuleManager;

public class NullLearningSession implements LearningSession {

  /**
   * Stateless, so one shared instance serves every caller.
   */
  public static final NullLearningSession NULL_LEARNING_SESSION = new NullLearningSession();

  @Override
  public AccuracyReport generateResults() {
    return NullAccuracyReport.NULL_ACCURACY_REPORT;
  }

  @Override
  public String getEnteredCharacters() {
    return "";
  }

  @Override
  public String getTransmittedCharacters() {
    return "";
  }

  @Override
  public ModuleManager moduleManager() {
    return NullLessonModuleManager.NULL_MODULE_MANAGER;
  }

  @Override
  public void start() {
  }

  @Override
  public boolean canStart() {
    // Always false, so any start and stop guards built on canStart and canStop stay disabled for
    // this session.
    return false;
  }

  @Override
  public void stop() {
  }

  @Override
  public boolean canStop() {
    return false;
  }

  @Override
  public void removeSessionListener(LearningSessionListener learningSessionListener) {

  }

  @Override
  public void addSessionListener(LearningSessionListener sessionListener) {

  }

  @Override
  public long getStartDelayTimeLeftMs() {
    // Zero, as the real session reports before its start delay begins.
    return 0;
  }

  @Override
  public void recordSession(String input) {

  }

  @Override
  public long durationMs() {
    return 0;
  }

  @Override
  public long startTimeMs() {
    return 0;
  }

  @Override
  public long getStartDelayMs() {
    return 0;
  }
}
