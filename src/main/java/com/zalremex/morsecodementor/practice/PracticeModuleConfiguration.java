/*
 * Extends the shared timing and tone settings with the practice content choices: which word
 * sources to include, the user's own words and the location of a user file. The course manager
 * fills it from preferences, and the shown code reads it back only through the accessors.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.player.MorseAudioKeyClickFilter;

import java.io.Serializable;

/**
 * Configuration created for a practice session. Is {@link Serializable}.
 */
public class PracticeModuleConfiguration extends ModuleConfiguration implements Serializable {

    /**
     * Placeholder returned by NullPracticeModuleManager: zero durations, speeds, frequency and
     * delays, every content source switched off, and empty strings for the user words and file
     * URI.
     */
    public static final PracticeModuleConfiguration NULL_CONFIG = new PracticeModuleConfiguration(0L, 0L, 0, 0, 0, 0L, 0L,
            MorseAudioKeyClickFilter.SMOOTH_AWAY_CLICKS, false, "", false, false, false, false, false, "");
    private boolean includeUserSpecifiedWords;
    /**
     * Kept exactly as given; this class does not split or normalise it.
     */
    private String userSpecifiedWords;
    private boolean includeCommonEnglishWords;
    private final boolean includeCallSigns;
    private final boolean includeQCodes;
    private final boolean includeCWAbbreviations;
    private boolean includeUserFile;
    /**
     * String form of the user file URI; it is not parsed here.
     */
    private String userFileUri;

    /**
     * The first eight parameters go to ModuleConfiguration, and the last eight are the practice
     * content choices, in the order PracticeCourseManager passes them.
     */
    public PracticeModuleConfiguration(long baseDurationMs, long effectiveDurationMs, int wordsPerMinute, int effectiveFarnsworthWordsPerMinute, int toneFrequencyHertz, long startDelayMs,
            long endDelayMs, MorseAudioKeyClickFilter keyClickFilter, boolean includeUserSpecifiedWords, String userSpecifiedWords, boolean includeCommonEnglishWords,
            boolean includeCallSigns, boolean includeQCodes, boolean includeCWAbbreviations, boolean includeUserFile, String userFileUri) {
        super(baseDurationMs, effectiveDurationMs, wordsPerMinute, effectiveFarnsworthWordsPerMinute, toneFrequencyHertz, startDelayMs, endDelayMs, keyClickFilter);
        this.includeUserSpecifiedWords = includeUserSpecifiedWords;
        this.userSpecifiedWords = userSpecifiedWords;
        this.includeCommonEnglishWords = includeCommonEnglishWords;
        this.includeCallSigns = includeCallSigns;
        this.includeQCodes = includeQCodes;
        this.includeCWAbbreviations = includeCWAbbreviations;
        this.includeUserFile = includeUserFile;
        this.userFileUri = userFileUri;
    }

    public String userSpecifiedWords() {
        return userSpecifiedWords;
    }

    public boolean includeUserSpecifiedWords() {
        return includeUserSpecifiedWords;
    }

    public boolean includeCommonEnglishWords() {
        return includeCommonEnglishWords;
    }

    public boolean includeCallSigns() {
        return includeCallSigns;
    }

    public boolean includeQCodes() {
        return includeQCodes;
    }

    public boolean includeCWAbbreviations() {
        return includeCWAbbreviations;
    }

    public boolean includeUserFile() {
        return includeUserFile;
    }

    public String userFileUri() {
        return userFileUri;
    }
}
