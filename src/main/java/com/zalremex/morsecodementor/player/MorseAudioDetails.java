/*
 * Holds the timing, tone and filter settings used to build Morse sounds. The constructor adjusts
 * the two speeds: each is raised to at least MIN_WPM, and the Farnsworth speed is then capped at
 * the character speed. The sample rate, frequency and filter are stored unchanged.
 */
package com.zalremex.morsecodementor.player;

public class MorseAudioDetails {

    public static final int MIN_WPM = 5;
    private int wordsPerMinute;
    private int farnsworthWPM;
    private int sampleRate;
    private MorseAudioKeyClickFilter keyClicksFilter;
    private int frequencyHertz;

    /**
     * @param wordsPerMinute - the number of full 50 dit strings can be fit into a minute
     */
    public MorseAudioDetails(int wordsPerMinute, int farnsworthWPM, int sampleRate, int frequencyHertz, MorseAudioKeyClickFilter keyClicksFilter) {
        // Order matters because the Farnsworth cap uses the already raised speed. wpm 3 with
        // Farnsworth 20 gives 5 and 5, while wpm 20 with Farnsworth 10 keeps 20 and 10.
        this.wordsPerMinute = normaliseWPM(wordsPerMinute);
        this.farnsworthWPM = effectiveFarnsworthWPM(farnsworthWPM, this.wordsPerMinute);
        this.sampleRate = sampleRate;
        this.frequencyHertz = frequencyHertz;
        this.keyClicksFilter = keyClicksFilter;
    }

    private int effectiveFarnsworthWPM(int farnsworthWPM, int wordsPerMinute) {
        //Farnsworth should not be faster than wpm
        farnsworthWPM = normaliseWPM(farnsworthWPM);
        return Math.min(farnsworthWPM, wordsPerMinute);
    }

    private int normaliseWPM(int wpm) {
        return Math.max(wpm, MIN_WPM);
    }

    public int sampleRate() {
        return sampleRate;
    }

    public int wordsPerMinute() {
        return wordsPerMinute;
    }

    public int farnsworthWPM() {
        return farnsworthWPM;
    }

    public int frequencyHertz() {
        return frequencyHertz;
    }

    public MorseAudioKeyClickFilter keyClicksFilter() {
        return keyClicksFilter;
    }
}
