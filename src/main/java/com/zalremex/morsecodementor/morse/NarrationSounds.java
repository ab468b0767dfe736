package com.zalremex.morsecodementor.morse;

/**
 * Narration sounds (e.g. for spelling words by text to voice).
 */
public class NarrationSounds {

    /**
     * Spellings are text given to speech output, not the written letter names.
     */
    public static final String A = "Ae";
    public static final String ALFA = "Alfa";
    public static final String BRAVO = "Bravo";
    public static final String CHARLIE = "Charlie";
    public static final String CEDILLA = "Sedilla";
    public static final String DELTA = "Delta";
    public static final String Z = "Zed";
    public static final String AT = "Et Sign";
}
