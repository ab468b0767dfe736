/*
 * Scores entered text against transmitted text with AccuracyReporter, building both as MorseString
 * values, and checks the totals, the pass rule and the order of per-character results. The order
 * check goes through the app's lesson and practice course managers, whose active module must be
 * ready before it can be asked for results.
 */
package com.zalremex.morsecodementor.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.course.CourseManager;
import com.zalremex.morsecodementor.course.NullModuleManager;
import com.zalremex.morsecodementor.morse.MorseString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How entered text is scored against transmitted text, and how the results are ordered. */
@RunWith(RobolectricTestRunner.class)
public class AccuracyRulesTest {

    private static AccuracyReport report(String transmitted, String entered) {
        return new AccuracyReporter().generateReport(new MorseString(transmitted), new MorseString(entered));
    }

    @Test
    public void aWrongCharacterCountsOnceAsMissedAndSpacesAreCountedApart() {
        AccuracyReport modified = report("KMR", "KXR");
        assertEquals(3, modified.totalCharactersNoSpaces());
        assertEquals(2, modified.totalCorrectNoSpaces());

        // The transmitted text has leading and trailing spaces, but only its inner space is
        // counted. With 4 of 4 characters correct and 0 of 1 spaces, accuracy is 4 of 5, which is
        // 80%.
        AccuracyReport missingSpace = report(" KM KM ", "KMKM");
        assertEquals(4, missingSpace.totalCorrectNoSpaces());
        assertEquals(1, missingSpace.totalSpaces());
        assertEquals(0, missingSpace.totalCorrectSpaces());
        assertEquals(80.0, missingSpace.accuracyPercentage(), 0.001);
    }

    @Test
    public void ninetyPercentPasses() {
        // 9 of 10 correct (90%) passes, 8 of 9 (about 88.9%) fails, and an empty entry fails.
        assertTrue(report("KKKKKKKKKM", "KKKKKKKKKK").hasPassed());
        assertFalse(report("KKKKKKKKM", "KKKKKKKKK").hasPassed());
        assertFalse(report("KM", "").hasPassed());
    }

    private static List<String> order(CourseManager courseManager, AccuracyReport report) {
        courseManager.startModule();
        // startModule does not make the module usable at once, so this waits until activeModule no
        // longer returns a NullModuleManager before reading results from it.
        AppRun.settle(() -> !(courseManager.activeModule() instanceof NullModuleManager));
        List<String> characters = new ArrayList<>();
        for (MorseCharacterResult result : courseManager.activeModule().characterResults(report)) {
            characters.add(result.getMorseCharacter().getCharacter());
        }
        return characters;
    }

    @Test
    public void lessonResultsComeNewestCharacterFirstAndPracticeResultsAlphabeticallyWithSpacesLast() {
        // Position 4 gives a lesson that holds K, M, R and S, so the lesson order S, R, M, K runs
        // newest first. In both orders the space comes last.
        AppRun.prefs("sequencePosition", "4");
        AccuracyReport report = report("SK RM", "SK RM");
        assertEquals(List.of("S", "R", "M", "K", " "), order(AppRun.app().lessonCourseManager(), report));
        assertEquals(List.of("K", "M", "R", "S", " "), order(AppRun.app().practiceCourseManager(), report));
    }
}
