/*
 * Module manager for Koch lessons; BaseModuleManager does the wiring, and this class only supplies
 * the preview list.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.course.BaseModuleManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.narrator.WordNarratorFactory;

import java.util.List;

public class KochModuleManager extends BaseModuleManager {

    public KochModuleManager(ModuleConfiguration moduleConfiguration, WordGenerator wordGenerator, WordNarratorFactory wordNarratorFactory, PrefsManager prefsManager) {
        super(moduleConfiguration, wordGenerator, wordNarratorFactory, prefsManager);
    }

    @Override
    public List<MorseWord> previewWords() {
        // Each call asks the generator anew; with KochWordGenerator this yields a fresh list of
        // one-character words, which the overview page then reverses.
        return wordGenerator().generatePreview();
    }
}
