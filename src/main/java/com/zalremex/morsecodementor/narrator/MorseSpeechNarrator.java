/*
 * Speaks a word's narration phrases before and/or after the word is played, as the configured
 * location allows. Each narration gets its phrases from the word for the configured unit mode and
 * pronunciation style. It then passes them to the speech engine with a fixed 120 ms gap between
 * phrases and before and after delays chosen by the configuration. initialise must be called
 * first; the engine reports readiness through the callback.
 */
package com.zalremex.morsecodementor.narrator;

import com.zalremex.morsecodementor.course.MorseWord;

import java.util.List;

public class MorseSpeechNarrator implements WordNarrator {

    /**
     * Gap between consecutive phrases of one narration, passed to the engine for each speak call.
     */
    private static final int DELAY_BETWEEN_PHRASES_MS = 120;

    private SpeechEngine speechEngine;
    private WordNarratorConfiguration configuration;

    public MorseSpeechNarrator(SpeechEngine speechEngine, WordNarratorConfiguration configuration) {
        this.speechEngine = speechEngine;
        this.configuration = configuration;
    }

    @Override
    public void initialise(WordNarratorCallback wordNarratorCallback) {
        speechEngine.initialise(wordNarratorCallback);
    }

    @Override
    public void narrateBeforeWord(MorseWord morseWord, boolean lastNarration) {
        if (configuration.narrationLocation().narrateBefore()) {
            narrateWordWithDelays(morseWord, NarrationWordPosition.BEFORE_WORD, lastNarration);
        }
    }

    @Override
    public void narrateAfterWord(MorseWord morseWord, boolean lastNarration) {
        // A null word produces no narration after the word.
        if (morseWord == null) {
            return;
        }
        if (configuration.narrationLocation().narrateAfter()) {
            narrateWordWithDelays(morseWord, NarrationWordPosition.AFTER_WORD, lastNarration);
        }
    }

    private void narrateWordWithDelays(MorseWord morseWord, NarrationWordPosition narrationWordPosition, boolean lastNarration) {
        List<String> phrases = morseWord.narrationPhrases(configuration.narrationUnitMode(), configuration.characterPronunciationStyle());
        // Delays depend on the position and on whether this is the last narration, so the
        // configuration can give the final narration different spacing.
        long beforeSpeechDelayMs = configuration.beforeNarrationDelay(narrationWordPosition, lastNarration);
        long afterSpeechDelayMs = configuration.afterNarrationDelay(narrationWordPosition, lastNarration);
        SpeechEngineConfiguration speechEngineConfiguration = new SpeechEngineConfiguration(DELAY_BETWEEN_PHRASES_MS, beforeSpeechDelayMs, afterSpeechDelayMs);
        speechEngine.speak(phrases, speechEngineConfiguration);
    }

    @Override
    public void shutdown() {
        speechEngine.shutdown();
    }
}
