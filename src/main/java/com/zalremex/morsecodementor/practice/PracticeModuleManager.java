/*
 * Module manager for practice sessions, adding practice wording to the summaries and an ordering
 * for the results on top of BaseModuleManager. Both overview texts combine the same item count
 * from previewWords with the configured duration and speed. characterResults copies the report's
 * results and sorts them by character, keeping the space character last.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.course.BaseModuleManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.MorseCharacterResult;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PracticeModuleManager extends BaseModuleManager {

    public PracticeModuleManager(ModuleConfiguration moduleConfiguration, WordGenerator wordGenerator) {
        super(moduleConfiguration, wordGenerator);
    }

    @Override
    public CourseType courseType() {
        return CourseType.PRACTICE;
    }

    @Override
    public String overview() {
        // The summary is followed by the configured friendly duration and words-per-minute value.
        return String.format("%1$s transmitted for %2$s at %3$d WPM.", wordCountSummary(previewWords()), moduleConfiguration().friendlyDuration(), moduleConfiguration().wordsPerMinute());
    }

    private String wordCountSummary(List<MorseWord> previewWords) {
        int numberOfItems = previewWords.size();
        // The label names both units, each pluralised from the item count by MorseUtils.plural, so
        // one text serves whether preview items are words or sentences.
        return String.format("%s %s/%s", numberOfItems, MorseUtils.plural("word", numberOfItems), MorseUtils.plural("sentence", numberOfItems));
    }

    @Override
    public String shortOverview() {
        return String.format("%1$s for %2$s at %3$d WPM", wordCountSummary(previewWords()), moduleConfiguration().friendlyDuration(), moduleConfiguration().wordsPerMinute());
    }

    @Override
    public List<MorseCharacterResult> characterResults(AccuracyReport accuracyReport) {
        // Sorting a copy leaves the order of the list returned by the report untouched.
        List<MorseCharacterResult> characterResults = new ArrayList<MorseCharacterResult>(accuracyReport.getMorseCharacterResults());
        // Order by character, with space on the end.
        Collections.sort(characterResults, new Comparator<MorseCharacterResult>() {
            @Override
            public int compare(MorseCharacterResult morseCharacterResult1, MorseCharacterResult morseCharacterResult2) {
                // A space on either side settles the order before any character comparison,
                // placing the space after the other entry; for example, results for B, space and A
                // come out as A, B, space.
                if (morseCharacterResult1.getMorseCharacter().equals(MorseCodeConstants.SPACE)) {
                    return 1;
                }
                if (morseCharacterResult2.getMorseCharacter().equals(MorseCodeConstants.SPACE)) {
                    return -1;
                }
                // Other entries are ordered by the natural ordering of their characters.
                return morseCharacterResult1.getMorseCharacter().getCharacter().compareTo(morseCharacterResult2.getMorseCharacter().getCharacter());
            }
        });

        return characterResults;
    }
}
