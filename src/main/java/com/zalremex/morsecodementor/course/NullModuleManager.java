/*
 * Gives ModuleManager subclasses empty defaults for everything except moduleConfiguration, which
 * stays abstract and must be supplied: the list methods return immutable empty lists and the two
 * overview methods return empty strings.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.MorseCharacterResult;

import java.util.Collections;
import java.util.List;

/**
 * Module manager with empty default behaviour: no preview words, blank overviews and no
 * character results.
 */
public abstract class NullModuleManager implements ModuleManager {
  @Override public abstract ModuleConfiguration moduleConfiguration();

  @Override public List<MorseWord> previewWords() {
    return Collections.emptyList();
  }

  @Override public String overview() {
    return "";
  }

  @Override public String shortOverview() {
    return "";
  }

  /**
   * The report is ignored, so callers get an empty list whatever accuracy was recorded.
   */
  @Override public List<MorseCharacterResult> characterResults(AccuracyReport accuracyReport) {
    return Collections.emptyList();
  }
}
