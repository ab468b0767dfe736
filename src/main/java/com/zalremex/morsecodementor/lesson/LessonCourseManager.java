/*
 * Course manager for lessons, in which the learner works through a character sequence one position
 * at a time. The full sequence comes either from a custom string or from a preset ordering chosen
 * in settings, and is then filtered by the included character types. The part up to the current
 * sequence position becomes the lesson characters in each module's configuration. Advancing or
 * choosing a module writes the new position to preferences and restarts the module so a new
 * configuration is built.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.course.BaseCourseManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.smokyinklibrary.background.ThreadManager;

import java.util.List;

public class LessonCourseManager extends BaseCourseManager {

  private final MorseCodeRegistry morseCodeRegistry = MorseCodeRegistry.getInstance();

  public LessonCourseManager(WordGeneratorFactory wordGeneratorFactory,
                             PrefsManager prefsManager,
                             ThreadManager threadManager) {
    super(wordGeneratorFactory, prefsManager, threadManager);
  }

  @Override
  protected ModuleManager nullModuleManager() {
    return NullLessonModuleManager.NULL_MODULE_MANAGER;
  }

  @Override
  protected ModuleConfiguration initModuleConfiguration() {
    // Built first, so an empty selection throws IllegalArgumentException before the effective
    // duration is calculated.
    MorseString lessonChars = buildLessonCharacters();
    long calculatedLessonDurationMs = calculateEffectiveDurationMs();

    return new LessonModuleConfiguration(lessonChars,
                                         prefsManager().lessonDurationMs(),
                                         calculatedLessonDurationMs,
                                         prefsManager().wordsPerMinute(),
                                         prefsManager().effectiveFarnsworthWpm(),
                                         prefsManager().frequencyHertz(),
                                         prefsManager().startDelayMs(),
                                         prefsManager().endDelayMs(),
                                         prefsManager().keyClickFilter(),
                                         prefsManager().minWordLength(),
                                         prefsManager().maxWordLength(),
                                         prefsManager().lessonCharacterGeneratorType(),
                                         prefsManager().difficultCharacters());
  }

  private MorseString buildLessonCharacters() {
    List<MorseCharacter> characters = includedCharacters();
    int lessonCharEnd = sequencePosition();
    // sequencePosition is used as an exclusive end index. For example, position 3 over K, M, R, S
    // gives K, M, R.
    MorseString lessonChars = new MorseString(characters).substring(0, lessonCharEnd);

    if (lessonChars.isBlank()) {
      throw new IllegalArgumentException("There are no lesson characters. Check the settings for 'Lesson characters', 'Custom characters' and 'Included character types'");
    }
    return lessonChars;
  }

  private MorseString getFullCharacterSequence() {
    CharacterSequenceType sequenceType = prefsManager().characterSequenceType();
    if (sequenceType.useCustomCharacterSequence()) {
      MorseString customMorseString = new MorseString(prefsManager().customCharacterSequence());

      // todo - this isn't quite exactly what we want. The character sequence needs to be based on the included types of morse character
      // but we do this on the fly, based on what was entered.
      return customMorseString.toFullyRenderableString();
    }

    return sequenceType.characterSequence();  // a default ordering based on what the user chooses in settings
  }

  private List<MorseCharacter> includedCharacters() {
    // Recomputed on each call from current preferences, so changes to the sequence or included
    // types take effect on the next call.
    return morseCodeRegistry.characterSlice(getFullCharacterSequence(),
                                            prefsManager().characterTypesIncluded());
  }

  @Override
  public boolean canAdvanceModule() {
    int lessonCharEnd = sequencePosition();
    // With 4 included characters, position 3 can advance and position 4 cannot.
    return lessonCharEnd < includedCharacters().size();
  }

  public MorseString getActiveCharacterSequence() {
    return new MorseString(includedCharacters(), morseCodeRegistry());
  }

  @Override
  public void advanceModule() {
    if (!canAdvanceModule()) {
      return;
    }
    // The stored position is increased before the module restarts, so the new configuration is
    // built from the next lesson.
    prefsManager().setCurrentLesson(sequencePosition() + 1);
    startModule();
  }

  public void chooseModule(int lessonIndex) {
    // The index is stored as given, then the module restarts so that the lesson takes effect.
    prefsManager().setCurrentLesson(lessonIndex);
    startModule();
  }

  @Override
  protected ModuleManager createModuleManager(ModuleConfiguration moduleConfiguration,
                                              WordGenerator wordGenerator) {
    return new LessonModuleManager(moduleConfiguration, wordGenerator);
  }
}
