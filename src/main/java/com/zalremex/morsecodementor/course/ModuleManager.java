/*
 * Supplies a session's configuration and course type, overview texts, per-character results taken
 * from an accuracy report, and words to preview.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.MorseCharacterResult;

import java.util.List;

public interface ModuleManager {
  ModuleConfiguration moduleConfiguration();

  CourseType courseType();

  String overview();

  String shortOverview();

  List<MorseCharacterResult> characterResults(AccuracyReport accuracyReport);

  List<MorseWord> previewWords();
}
