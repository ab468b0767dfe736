/*
 * Supplies lesson-mode behaviour on top of BaseModuleManager: it builds long and short summaries
 * of the lesson and orders per-character accuracy results for display. Every method except
 * courseType casts the configuration to LessonModuleConfiguration. The manager must therefore be
 * built with that configuration type, or those calls throw ClassCastException.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.course.BaseModuleManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LessonModuleManager extends BaseModuleManager {

    public LessonModuleManager(ModuleConfiguration moduleConfiguration, WordGenerator wordGenerator) {
        super(moduleConfiguration, wordGenerator);
    }

    @Override
    public CourseType courseType() {
        return CourseType.LESSON;
    }

    @Override
    public String overview() {
        LessonModuleConfiguration lessonModuleConfiguration = (LessonModuleConfiguration)moduleConfiguration();
        // The numbered placeholders map to the arguments in order, so %4$d–%5$d renders the
        // word-length range; a minimum of 2 and a maximum of 5 gives "in words of 2–5 characters".
        return String.format("%1$s transmitted for %2$s at %3$d WPM in words of %4$d–%5$d characters",
                lessonModuleConfiguration.characterSummary(),
                lessonModuleConfiguration.friendlyDuration(),
                lessonModuleConfiguration.wordsPerMinute(),
                lessonModuleConfiguration.minWordLength(),
                lessonModuleConfiguration.maxWordLength());
    }

    @Override
    public String shortOverview() {
        LessonModuleConfiguration lessonModuleConfiguration = (LessonModuleConfiguration)moduleConfiguration();
        return String.format("%1$s for %2$s at %3$d WPM",
                lessonModuleConfiguration.characterSummary(),
                lessonModuleConfiguration.friendlyDuration(),
                lessonModuleConfiguration.wordsPerMinute());
    }

    @Override
    public List<MorseCharacterResult> characterResults(AccuracyReport accuracyReport) {
        final List<MorseCharacter> lessonCharacters = ((LessonModuleConfiguration)moduleConfiguration()).lessonCharacters()
                .toMorseCharacters();

        // The results are copied into a new list, so sorting does not reorder the list returned by
        // the report.
        List<MorseCharacterResult> morseCharacterResults = new ArrayList<MorseCharacterResult>(accuracyReport.getMorseCharacterResults());
        // Spaces go last; other characters are ordered by descending position in the lesson
        Collections.sort(morseCharacterResults, new Comparator<MorseCharacterResult>() {
            @Override
            public int compare(MorseCharacterResult lhs, MorseCharacterResult rhs) {
                // A space on the left is tested first and always sorts after the other element,
                // which pushes spaces to the end.
                boolean lhsIsSpace = lhs.getMorseCharacter().equals(MorseCodeConstants.SPACE);
                if(lhsIsSpace) {
                    return 1;
                }
                boolean rhsIsSpace = rhs.getMorseCharacter().equals(MorseCodeConstants.SPACE);
                if(rhsIsSpace) {
                    return -1;
                }
                // A character missing from the lesson gets index -1. Subtracting indices puts
                // later lesson characters first: with a lesson K M R, compare(R, K) is 0 - 2 = -2,
                // so R comes before K, and an unlisted character (-1) sorts after every lesson
                // character.
                int lhsIndex = lessonCharacters.indexOf(lhs.getMorseCharacter());
                int rhsIndex = lessonCharacters.indexOf(rhs.getMorseCharacter());
                return rhsIndex - lhsIndex;
            }
        });
        return morseCharacterResults;
    }
}
