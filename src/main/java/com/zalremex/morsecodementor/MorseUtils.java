/*
 * Static helpers for the course screens: lesson-list labels built from a character sequence, the
 * choice between the practice and lesson course managers by course type, and wording of durations
 * and plurals for display.
 */
package com.zalremex.morsecodementor;

import android.content.Context;

import com.zalremex.morsecodementor.course.CourseManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class MorseUtils {

    /**
     * Builds one label per character, numbered from zero; each later lesson names the range from
     * the first character, e.g. for "KMR" the labels are "Lesson 0: K", "Lesson 1: K to M",
     * "Lesson 2: K to R". An empty string yields an empty array.
     */
    public static CharSequence[] toStringArrayForDisplay(MorseString morseString) {
        List<String> lessonStrings = new ArrayList<>();
        for (int i = 0; i < morseString.length(); i++) {
            MorseCharacter morseChar = morseString.characterAt(i);
            if (i == 0) {
                lessonStrings.add(String.format("Lesson %d: %s", i, morseChar.getCharacter()));
            } else {
                lessonStrings.add(String.format("Lesson %d: %s to %s", i, morseString.characterAt(0).getCharacter(),
                        morseChar.getCharacter()));
            }
        }
        return lessonStrings.toArray(new String[0]);
    }

    public static CourseManager courseManager(CourseType courseType, Context context) {
        MorseApplication application = MorseApplication.morseApplication(context);
        // Only PRACTICE selects the practice manager; every other type, including null, gets the
        // lesson manager.
        if (isInPracticeMode(courseType)) {
            return application.practiceCourseManager();
        } else {
            return application.lessonCourseManager();
        }
    }

    public static boolean isInPracticeMode(CourseType courseType) {
        return courseType == CourseType.PRACTICE;
    }

    public static String friendlyLessonDuration(ModuleConfiguration moduleConfiguration) {
        return friendlyDuration(moduleConfiguration.configuredDurationMs());
    }

    public static String friendlyDuration(long durationMs) {
        // Leading and trailing zero units are dropped, so 120000 ms reads "2 minutes".
        return DurationFormatUtils.formatDurationWords(durationMs, true, true);
    }

    //Singular or plural of word (doesn't support "ies" ending e.g. library/libraries)
    public static String plural(String word, long value) {
        // Only exactly 1 is singular; 0 and negative values get the "s".
        if (value == 1) {
            return word;
        } else {
            return word + "s";
        }
    }

}
