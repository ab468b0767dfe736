/*
 * Narrator used when narration is disabled; every call does nothing except initialise.
 */
package com.zalremex.morsecodementor.narrator;

import com.zalremex.morsecodementor.course.MorseWord;

public class NoNarrationWordNarrrator implements WordNarrator {


    @Override
    public void initialise(WordNarratorCallback wordNarratorCallback) {
        // Reports readiness at once, inside the call, so code waiting for the callback goes on
        // without a speech engine.
        wordNarratorCallback.initialised();
    }

    @Override
    public void narrateBeforeWord(MorseWord morseWord, boolean isLastPhrase) {
        // nothing to narrate
    }

    @Override
    public void narrateAfterWord(MorseWord morseWord, boolean isLastPhrase) {
        // nothing to narrate
    }

    @Override
    public void shutdown() {
        // nothing to shut down
    }


}
