/*
 * Speaks lists of phrases with timing. initialise must come before speak, with readiness reported
 * through the callback, and shutdown releases the engine.
 */
package com.zalremex.morsecodementor.narrator;

import java.util.List;

public interface SpeechEngine {

    void initialise(WordNarratorCallback wordNarratorCallback);

    /**
     * Phrases are spoken in list order, spaced and padded as the configuration sets.
     */
    void speak(List<String> phrases, SpeechEngineConfiguration speechEngineConfiguration);

    void shutdown();
}
