/*
 * Builds the HTML lesson summary from the module's lesson characters, its duration and the user's
 * words-per-minute setting; the overview and results pages both use it.
 */
package com.zalremex.morsecodementor.koch;

import android.content.Context;

import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.course.ModuleManager;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.List;

public class KochUtils {
    public static String lessonOverview(ModuleManager moduleManager, PrefsManager prefsManager, Context context) {
        List<MorseCharacter> allLessonCharacters = moduleManager.moduleConfiguration().lessonCharacters().toMorseCharacters();

        // For example, three lesson characters give "3" followed by whatever form
        // MorseUtils.plural picks for that count.
        String lessonCharactersDescription = allLessonCharacters.size() + " " + MorseUtils.plural("character", allLessonCharacters.size());

        // The arguments fill the resource template in this order: character text, friendly
        // duration, words per minute.
        return String.format(context.getString(R.string.learningOverviewContentOverview),
                lessonCharactersDescription,
                MorseUtils.friendlyLessonDuration(moduleManager.moduleConfiguration()),
                prefsManager.wordsPerMinute()
        );
    }
}
