/*
 * Adapts Android's TextToSpeech to the TextToSpeechWrapper interface. Each method forwards to the
 * engine unchanged and returns its status code. Construction starts the engine's asynchronous
 * startup, and Android reports the result to the listener's onInit. Calls made before that report
 * may fail on the engine side.
 */
package com.zalremex.morsecodementor.narrator;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Locale;

public class AndroidTextToSpeechWrapper implements TextToSpeechWrapper {

    /**
     * One engine per wrapper; shutdown releases it.
     */
    private TextToSpeech textToSpeech;

    public AndroidTextToSpeechWrapper(Context context, TextToSpeech.OnInitListener listener, String enginePackageName) {
        this.textToSpeech = new TextToSpeech(context, listener, enginePackageName);
    }

    @Override
    public int speak(String text, int queueMode, HashMap<String, String> params) {
        return textToSpeech.speak(text, queueMode, params);
    }

    @Override
    public int playSilentUtterance(long durationInMs, int queueMode, String utteranceId) {
        // Queues a silence of the given length, which lets callers space phrases apart in the same
        // queue as speech.
        return textToSpeech.playSilentUtterance(durationInMs, queueMode, utteranceId);
    }

    @Override
    public int isLanguageAvailable(Locale loc) {
        // Returns Android's availability code for the locale, not a boolean.
        return textToSpeech.isLanguageAvailable(loc);
    }

    @Override
    public int setLanguage(Locale loc) {
        return textToSpeech.setLanguage(loc);
    }

    @Override
    public int setOnUtteranceProgressListener(UtteranceProgressListener listener) {
        return textToSpeech.setOnUtteranceProgressListener(listener);
    }

    @Override
    public int setSpeechRate(float speechRate) {
        return textToSpeech.setSpeechRate(speechRate);
    }

    @Override
    public void shutdown() {
        textToSpeech.shutdown();
    }
}
