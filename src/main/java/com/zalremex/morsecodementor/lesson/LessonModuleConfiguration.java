/*
 * Module configuration for a lesson. It adds the lesson characters, a word length range, a
 * character generator type and the stored difficult characters to the timing, speed, tone and key
 * click settings kept by the base ModuleConfiguration. NULL_CONFIG is a placeholder with no
 * characters.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.CharacterGeneratorType;
import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.morsecodementor.player.MorseAudioKeyClickFilter;

import java.util.List;

public class LessonModuleConfiguration extends ModuleConfiguration {

  /**
   * Empty characters, zero durations, speeds, frequency and delays, word lengths of 1, the
   * SMOOTH_AWAY_CLICKS filter, the FAVOUR_RECENT_AND_DIFFICULT generator type and an empty
   * difficult character string.
   */
  public static final LessonModuleConfiguration NULL_CONFIG =
      new LessonModuleConfiguration(MorseString.EMPTY_MORSE_STRING,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    0,
                                    MorseAudioKeyClickFilter.SMOOTH_AWAY_CLICKS,
                                    1,
                                    1,
                                    CharacterGeneratorType.FAVOUR_RECENT_AND_DIFFICULT,
                                    "");

  private MorseString lessonCharacters;
  private int minWordLength;
  private int maxWordLength;
  private CharacterGeneratorType characterGeneratorType;
  /**
   * Kept as the string read from preferences instead of being parsed into characters here.
   */
  private String difficultCharacters;

  public LessonModuleConfiguration(MorseString lessonCharacters,
                                   long lessonDurationMs,
                                   long effectiveLessonDurationMs,
                                   int wordsPerMinute,
                                   int effectiveFarnsworthWpm,
                                   int frequencyHertz,
                                   long startDelayMs,
                                   long endDelayMs,
                                   MorseAudioKeyClickFilter keyClickFilter,
                                   int minWordLength,
                                   int maxWordLength,
                                   CharacterGeneratorType characterGeneratorType,
                                   String difficultCharacters) {

    super(lessonDurationMs,
          effectiveLessonDurationMs,
          wordsPerMinute,
          effectiveFarnsworthWpm,
          frequencyHertz,
          startDelayMs,
          endDelayMs,
          keyClickFilter);
    this.lessonCharacters = lessonCharacters;
    this.minWordLength = minWordLength;
    this.maxWordLength = maxWordLength;
    this.characterGeneratorType = characterGeneratorType;
    this.difficultCharacters = difficultCharacters;
  }

  public MorseString lessonCharacters() {
    return lessonCharacters;
  }

  public int minWordLength() {
    return minWordLength;
  }

  public int maxWordLength() {
    return maxWordLength;
  }

  public CharacterGeneratorType characterGeneratorType() {
    return characterGeneratorType;
  }

  public String difficultCharacters() {
    return difficultCharacters;
  }

  /**
   * Counts MorseCharacter entries instead of string length. For example, three characters give "3
   * " followed by the form of "character" that MorseUtils.plural returns for 3.
   */
  public String characterSummary() {
    List<MorseCharacter> morseCharacters = lessonCharacters().toMorseCharacters();
    String summary = morseCharacters.size() + " " + MorseUtils.plural("character", morseCharacters.size());
    return summary;
  }
}
