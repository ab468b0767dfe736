/*
 * Holds three millisecond timings for one speak call: the gap between phrases and the silence
 * before and after the phrases. There are no setters, so values are fixed after construction.
 */
package com.zalremex.morsecodementor.narrator;

public class SpeechEngineConfiguration {

    private long delayBetweenPhrasesMs;
    private long beforeSpeechDelayMs;
    private long afterSpeechDelayMs;

    public SpeechEngineConfiguration(long delayBetweenPhrasesMs, long beforeSpeechDelayMs, long afterSpeechDelayMs) {
        this.delayBetweenPhrasesMs = delayBetweenPhrasesMs;
        this.beforeSpeechDelayMs = beforeSpeechDelayMs;
        this.afterSpeechDelayMs = afterSpeechDelayMs;
    }

    public long delayBetweenPhrasesMs() {
        return delayBetweenPhrasesMs;
    }

    public long beforeSpeechDelayMs() {
        return beforeSpeechDelayMs;
    }

    public long afterSpeechDelayMs() {
        return afterSpeechDelayMs;
    }

}
