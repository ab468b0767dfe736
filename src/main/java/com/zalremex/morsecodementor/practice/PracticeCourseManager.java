/*
 * Plugs the practice types into BaseCourseManager: it supplies the shared null module manager,
 * builds a PracticeModuleConfiguration from the current preferences, and creates a
 * PracticeModuleManager from a configuration and a word generator. Advancing is always refused and
 * advanceModule does nothing.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.course.BaseCourseManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.smokyinklibrary.background.ThreadManager;

public class PracticeCourseManager extends BaseCourseManager {

    public PracticeCourseManager(WordGeneratorFactory wordGeneratorFactory, PrefsManager prefsManager, ThreadManager threadManager) {
        super(wordGeneratorFactory, prefsManager, threadManager);
    }

    @Override
    protected ModuleManager nullModuleManager() {
        return NullPracticeModuleManager.NULL_MODULE_MANAGER;
    }

    @Override
    protected ModuleConfiguration initModuleConfiguration() {
        // Computed by the base class and passed alongside the raw lesson duration, so the
        // configuration holds both values.
        long effectiveDurationMs = calculateEffectiveDurationMs();
        // Arguments must follow the constructor's positional order exactly; many are adjacent
        // booleans, so reordering either side silently swaps settings. The user file URI is stored
        // in its string form.
        return new PracticeModuleConfiguration(prefsManager().lessonDurationMs(), effectiveDurationMs, prefsManager().wordsPerMinute(), prefsManager().effectiveFarnsworthWpm(),
                prefsManager().frequencyHertz(), prefsManager().startDelayMs(), prefsManager().endDelayMs(), prefsManager().keyClickFilter(), prefsManager().practiceIncludeUserSpecifiedWords(),
                prefsManager().practiceUserSpecifiedWords(), prefsManager().practiceIncludeCommonEnglishWords(), prefsManager().practiceIncludeCallSigns(), prefsManager().practiceIncludeQCodes(),
                prefsManager().practiceIncludeCWAbbreviations(), prefsManager().practiceIncludeUserFile(), prefsManager().practiceUserFileUri().toString());
    }

    @Override
    public boolean canAdvanceModule() {
        // nowhere to advance to!
        return false;
    }

    @Override
    public void advanceModule() {
        // nowhere to advance to!
    }

    @Override
    protected ModuleManager createModuleManager(ModuleConfiguration moduleConfiguration, WordGenerator wordGenerator) {
        return new PracticeModuleManager(moduleConfiguration, wordGenerator);
    }
}
