/*
 * Contract for narrating around each Morse word, with separate hooks before and after it, plus
 * initialise and shutdown.
 */
package com.zalremex.morsecodementor.narrator;

import com.zalremex.morsecodementor.course.MorseWord;

public interface WordNarrator {

	void initialise(WordNarratorCallback wordNarratorCallback);

	void narrateBeforeWord(MorseWord morseWord, boolean forFirstWord);

	void narrateAfterWord(MorseWord morseWord, boolean forFirstWord);

	void shutdown();
}
