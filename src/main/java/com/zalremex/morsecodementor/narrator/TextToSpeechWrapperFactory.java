/*
 * Builds the speech wrapper, handing it the listener for its initialisation result.
 */
package com.zalremex.morsecodementor.narrator;

import android.speech.tts.TextToSpeech;

public interface TextToSpeechWrapperFactory {

	TextToSpeechWrapper create(TextToSpeech.OnInitListener listener);
}
