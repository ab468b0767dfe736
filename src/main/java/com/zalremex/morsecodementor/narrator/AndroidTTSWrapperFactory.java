/*
 * Creates text-to-speech wrappers bound to the Google TTS engine package, using the context given
 * at construction. Each create call builds a new engine instance that reports its startup to the
 * given listener.
 */
package com.zalremex.morsecodementor.narrator;

import android.content.Context;
import android.speech.tts.TextToSpeech;

public class AndroidTTSWrapperFactory implements TextToSpeechWrapperFactory {

    private static final String GOOGLE_TTS = "com.google.android.tts";

    private Context context;

    public AndroidTTSWrapperFactory(Context context) {
        this.context = context;
    }

    @Override
    public TextToSpeechWrapper create(TextToSpeech.OnInitListener listener) {
        // The engine package name asks Android for that specific engine rather than the device
        // default.
        return new AndroidTextToSpeechWrapper(context, listener, GOOGLE_TTS);
    }
}
