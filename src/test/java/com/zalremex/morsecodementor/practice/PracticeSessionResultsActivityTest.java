/*
 * Drives a one-word practice session from the practice overview to its results screen and checks
 * the figures shown there. The preferences fix the word and keep the session short, so the session
 * helper's typing gives known per-character scores. The results screen's practice button then
 * leads back to the overview.
 */
package com.zalremex.morsecodementor.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.LearningSessionActivity;
import com.zalremex.morsecodementor.LearningSessionActivityTest;
import com.zalremex.morsecodementor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PracticeSessionResultsActivityTest {

    @Rule
    public final AppRun.RealTimeAudio audio = new AppRun.RealTimeAudio();

    @Before
    public void oneWordPractice() {
        // Preferences go in as key, value pairs: the only practice word is KM, the lesson lasts
        // one second, and it starts with no delay.
        AppRun.prefs("lastCourseTypeCompleted", "practice", "practiceUserSpecifiedWords", "KM",
                "lessonDurationSeconds", "1", "startDelaySeconds", "0", "endDelaySeconds", "2");
    }

    @Test
    public void aPracticeSessionEndsInThePracticeResults() throws Exception {
        PracticeOverviewActivity overview = AppRun.startedActivity(AppRun.launch().get(), PracticeOverviewActivity.class);
        LearningSessionActivity session = LearningSessionActivityTest.openSessionScreen(overview, R.id.practiceOverviewStartPractice);
        assertEquals("KM", LearningSessionActivityTest.runTypingTheWordAndOneWrongCharacter(session));
        PracticeSessionResultsActivity results = AppRun.startedActivity(session, PracticeSessionResultsActivity.class);

        // There are three attempts in all and two are right: K scores 1 of 2 and M scores 1 of 1,
        // and 2/3 is 66.7%, which is shown rounded to 67%.
        assertEquals("Practice complete with 67% accuracy", AppRun.text(results, R.id.resultsSummary));
        assertTrue(AppRun.text(results, R.id.resultsOverview).startsWith("Overview: "));
        // For a practice result the conclusion view is hidden altogether (GONE), not just left
        // empty.
        assertEquals(View.GONE, results.findViewById(R.id.resultsConclusion).getVisibility());
        GridView grid = results.findViewById(R.id.resultsCharacters);
        assertEquals("K", AppRun.gridText(grid, 0, R.id.resultDisplayName));
        assertEquals("1/2(50%)", AppRun.gridText(grid, 0, R.id.resultAccuracy));
        assertEquals("M", AppRun.gridText(grid, 1, R.id.resultDisplayName));
        assertEquals("1/1(100%)", AppRun.gridText(grid, 1, R.id.resultAccuracy));

        // Pressing the practice button is expected to open the practice overview again.
        results.findViewById(R.id.practiceResultsPractice).performClick();
        AppRun.startedActivity(results, PracticeOverviewActivity.class);
    }
}
