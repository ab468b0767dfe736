/*
 * Koch module settings that pass the lesson characters, duration, start and end delays and
 * effective duration straight to ModuleConfiguration.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.morse.MorseString;

public class KochModuleConfiguration extends ModuleConfiguration {

    /**
     * Placeholder configuration with no lesson characters and every time value zero.
     */
    public static final KochModuleConfiguration NULL_CONFIG = new KochModuleConfiguration(MorseString.EMPTY_MORSE_STRING, 0, 0, 0, 0);

    public KochModuleConfiguration(MorseString lessonCharacters, long durationMs, long startDelayMs, long endDelayMs, long effectiveDurationMs) {
        super(lessonCharacters, durationMs, startDelayMs, endDelayMs, effectiveDurationMs);
    }

}
