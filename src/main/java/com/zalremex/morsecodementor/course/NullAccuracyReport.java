/*
 * Accuracy report that records nothing: its results and diff spans are always empty, its accuracy
 * is 0 and it never passes. The shared instance is what NullLearningSession returns from
 * generateResults.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.CharacterDiffSpan;
import com.zalremex.morsecodementor.lesson.MorseCharacterResult;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NullAccuracyReport extends AccuracyReport {
  /**
   * Holds no state, so one shared instance serves every caller.
   */
  public static final NullAccuracyReport NULL_ACCURACY_REPORT = new NullAccuracyReport();

  @Override
  public Set<MorseCharacterResult> getMorseCharacterResults() {
    return Collections.emptySet();
  }

  @Override
  public List<CharacterDiffSpan> getCharacterDiffSpans() {
    return Collections.emptyList();
  }

  @Override
  public double accuracyPercentage() {
    return 0;
  }

  /**
   * Recording calls are ignored, so the report stays empty however it is fed.
   */
  @Override
  public void recordMissed(MorseCharacter missingCharacter) {
  }

  @Override
  public void recordCorrect(MorseCharacter morseCharacter) {
  }

  @Override
  public void addCharacterDiffSpan(CharacterDiffSpan characterDiffSpan) {
  }

  @Override
  public boolean hasPassed() {
    return false;
  }
}
