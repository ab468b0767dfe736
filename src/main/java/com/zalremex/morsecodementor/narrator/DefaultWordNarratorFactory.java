/*
 * Builds the word narrator from the user's current preferences. When narration is enabled, it
 * reads location, unit mode, pronunciation style and delays into a configuration, then builds a
 * speech narrator over a new TTS-backed engine. Otherwise it returns a narrator that does nothing.
 */
package com.zalremex.morsecodementor.narrator;

import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.PrefsManager;

public class DefaultWordNarratorFactory implements WordNarratorFactory {

    private MorseApplication morseApplication;
    private PrefsManager prefsManager;

    public DefaultWordNarratorFactory(MorseApplication morseApplication, PrefsManager prefsManager) {
        this.morseApplication = morseApplication;
        this.prefsManager = prefsManager;
    }

    @Override
    public WordNarrator buildNarrator() {

        // Preferences are read at build time, so settings changed later take effect only on the
        // next build.
        if (prefsManager.narrationMode().narrationIsEnabled()) {

            WordNarratorConfiguration configuration = new WordNarratorConfiguration(prefsManager.narrationLocation(), prefsManager.narrationPronunciationUnitMode(),
                    prefsManager.characterPronunciationStyle(), prefsManager.narrationBeforeDelayMs(), prefsManager.narrationAfterDelayMs());
            AndroidTTSWrapperFactory textToSpeechWrapperFactory = new AndroidTTSWrapperFactory(morseApplication);
            // A new engine and wrapper factory are made on each call; the returned narrator owns
            // them and must be shut down by the caller.
            SpeechEngine speechEngine = new TextToSpeechEngine(textToSpeechWrapperFactory);
            return new MorseSpeechNarrator(speechEngine, configuration);

        } else {
            return new NoNarrationWordNarrrator();
        }
    }
}
