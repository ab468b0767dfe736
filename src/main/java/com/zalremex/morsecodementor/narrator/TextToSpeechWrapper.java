package com.zalremex.morsecodementor.narrator;

import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * Restricts the TTS API surface to the calls that the engine needs.
 */
public interface TextToSpeechWrapper {

	int setOnUtteranceProgressListener(UtteranceProgressListener progressListener);

	/**
	 * Queue modes and params take TextToSpeech constants; the engine ignores every int result.
	 */
	int speak(String text, int queueMode, HashMap<String, String> params);

	int playSilentUtterance(long durationInMs, int queueMode, String utteranceId);

	void shutdown();

	int setSpeechRate(float speechRate);

	int isLanguageAvailable(Locale locale);

	int setLanguage(Locale locale);
}
