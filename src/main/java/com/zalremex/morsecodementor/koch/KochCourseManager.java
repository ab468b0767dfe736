/*
 * Runs the Koch-method course on top of the shared course manager, supplying Koch-specific module
 * configuration, module managers and its null module manager. Lessons are picked or advanced by
 * writing the current lesson number to preferences and then calling startModule.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.course.BaseCourseManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.morsecodementor.narrator.WordNarratorFactory;
import com.zalremex.morsecodementor.pro.FeatureManager;
import com.zalremex.smokyinklibrary.background.ThreadManager;

public class KochCourseManager extends BaseCourseManager {

    public KochCourseManager(WordGeneratorFactory wordGeneratorFactory,
                             WordNarratorFactory wordNarratorFactory,
                             PrefsManager prefsManager,
                             FeatureManager featureManager,
                             ThreadManager threadManager) {
        super(wordGeneratorFactory, wordNarratorFactory, prefsManager, featureManager, threadManager);
    }

    @Override
    protected ModuleManager nullModuleManager() {
        return NullKochModuleManager.NULL_MODULE_MANAGER;
    }

    @Override
    protected ModuleConfiguration initModuleConfiguration(MorseString morseString) {
        // Combines the lesson length and the start and end delays from preferences with the
        // effective duration worked out by the base class.
        long effectiveDurationMs = calculateEffectiveDurationMs();
        long expectedLessonDuration = prefsManager().lessonDurationMs();
        return new KochModuleConfiguration(morseString, expectedLessonDuration, effectiveDurationMs,
                prefsManager().startDelayMs(), prefsManager().endDelayMs());
    }

    /**
     * Advancing is allowed while the sequence position is below the number of included characters.
     * It shares a lock with advanceModule, so the check and the write happen together.
     */
    public synchronized boolean canAdvanceModule() {
        return sequencePosition() < includedCharacters().size();
    }

    public MorseString getActiveCharacterSequence() {
        return new MorseString(includedCharacters(), morseCodeRegistry());
    }

    /**
     * Does nothing when no further character is available; otherwise it stores the position plus
     * one, so position 3 with 5 characters included stores lesson 4.
     */
    public synchronized void advanceModule() {
        if (!canAdvanceModule()) {
            return;
        }
        prefsManager().setCurrentLesson(sequencePosition() + 1);
        startModule();
    }

    @Override
    protected ModuleManager createModuleManager(ModuleConfiguration moduleConfiguration,
                                                WordGenerator wordGenerator,
                                                WordNarratorFactory wordNarratorFactory,
                                                PrefsManager prefsManager) {
        return new KochModuleManager(moduleConfiguration, wordGenerator, wordNarratorFactory, prefsManager);
    }

    /**
     * Stores the module number exactly as given, without the check that advanceModule makes, and
     * then starts that module.
     */
    public void chooseModule(int moduleNumber) {
        prefsManager().setCurrentLesson(moduleNumber);
        startModule();
    }

}
