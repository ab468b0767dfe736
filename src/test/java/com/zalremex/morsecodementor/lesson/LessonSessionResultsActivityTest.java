/*
 * Runs a short lesson session through LearningSessionActivityTest's helpers and checks the results
 * screen it leads to. The checks cover the summary, the per-character tallies, the
 * transmitted/entered dialog with its diff colouring and help, and the next and repeat buttons. A
 * listen-only run covers the unscored summary and the end of a custom sequence. The @Before step
 * makes every session one word of two characters, starting at once, so a session ends quickly.
 */
package com.zalremex.morsecodementor.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.LearningSessionActivity;
import com.zalremex.morsecodementor.LearningSessionActivityTest;
import com.zalremex.morsecodementor.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonSessionResultsActivityTest {

    @Rule
    public final AppRun.RealTimeAudio audio = new AppRun.RealTimeAudio();

    @Before
    public void oneWordSessions() {
        // A 1 s duration with equal minimum and maximum word lengths of 2 gives a single
        // two-character word. The 2 s end delay leaves the trailing time after it.
        AppRun.prefs("lessonDurationSeconds", "1", "startDelaySeconds", "0", "endDelaySeconds", "2",
                "lessonMinWordLength", "2", "lessonMaxWordLength", "2");
    }

    /**
     * Expected tally for one character. The correct count is how often the character occurs in the
     * word, and the total adds one when the extra wrong entry is that character. For word "KM"
     * with extra 'K', K gives "1/2(50%)" and M gives "1/1(100%)".
     */
    private static String tally(String word, char character, char extra) {
        int correct = word.length() - word.replace(String.valueOf(character), "").length();
        int total = correct + (extra == character ? 1 : 0);
        return correct + "/" + total + "(" + Math.round(100.0 * correct / total) + "%)";
    }

    @Test
    public void aLessonSessionEndsInItsScoredResults() throws Exception {
        LearningSessionActivity session = LearningSessionActivityTest.openSessionScreen();
        String word = LearningSessionActivityTest.runTypingTheWordAndOneWrongCharacter(session);
        // The wrong character is the letter other than the word's second character. The assertions
        // below expect the entry to be the word followed by it.
        char extra = word.charAt(1) == 'K' ? 'M' : 'K';
        LessonSessionResultsActivity results = AppRun.startedActivity(session, LessonSessionResultsActivity.class);

        // 2 of 3 characters correct is 67%, under the 90% pass mark.
        assertEquals("Failed with 67% accuracy (90% needed to pass)", AppRun.text(results, R.id.resultsSummary));
        assertEquals("Characters: 2 of 3 correct. Spaces: 0 of 0 correct.", AppRun.text(results, R.id.resultsAccuracy));
        GridView grid = results.findViewById(R.id.resultsCharacters);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("M", AppRun.gridText(grid, 0, R.id.resultDisplayName));
        assertEquals(tally(word, 'M', extra), AppRun.gridText(grid, 0, R.id.resultAccuracy));
        assertEquals("K", AppRun.gridText(grid, 1, R.id.resultDisplayName));
        assertEquals(tally(word, 'K', extra), AppRun.gridText(grid, 1, R.id.resultAccuracy));
        assertEquals(View.GONE, results.findViewById(R.id.resultsConclusion).getVisibility());

        results.findViewById(R.id.resultsViewInputOutput).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Transmitted & Entered", AppRun.text(dialog, androidx.appcompat.R.id.alertTitle));
        TextView entered = dialog.findViewById(R.id.resultsSessionInput);
        assertEquals(word + extra, entered.getText().toString());
        assertEquals(word, AppRun.text(dialog, R.id.resultsSessionOutput));
        // The span over index 2 to 3 covers the third entered character, the one never
        // transmitted, and must carry the "added in actual" colour.
        BackgroundColorSpan[] spans = ((Spanned) entered.getText()).getSpans(2, 3, BackgroundColorSpan.class);
        assertEquals(results.getColor(R.color.diffAddedInActual), spans[0].getBackgroundColor());

        dialog.findViewById(R.id.resultsInputOutputComparisonHelp).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.text(help, R.id.characterDiffHelpContent)
                .contains("a character you entered that was not transmitted"));

        results.findViewById(R.id.gotoNextModule).performClick();
        // Next lesson stores lesson 3. Repeat afterwards leaves it at 3, and both return to the
        // lesson overview.
        assertEquals(3, AppRun.app().getPrefsManager().currentLesson());
        AppRun.startedActivity(results, LessonOverviewActivity.class);
        results.findViewById(R.id.repeatSession).performClick();
        assertEquals(3, AppRun.app().getPrefsManager().currentLesson());
        AppRun.startedActivity(results, LessonOverviewActivity.class);
    }

    @Test
    public void withoutKeyboardEntryTheSummarySaysSoAndAtTheEndOfTheSequenceThereIsNoNextLesson() throws Exception {
        // In listen-only mode the entry field is hidden, and the results are unscored. Position 2
        // in the two-character custom sequence "KM" is its end, so next is disabled and the
        // conclusion shows.
        AppRun.prefs("learningSessionMode", "Listen only", "lessonCharacterSequenceType", "Custom",
                "lessonCustomCharacterSequence", "KM", "sequencePosition", "2");
        LearningSessionActivity session = LearningSessionActivityTest.openSessionScreen();
        assertEquals(View.GONE, session.findViewById(R.id.sessionEnteredCharactersContainer).getVisibility());
        session.findViewById(R.id.startSession).performClick();
        // The session is waited on until it has started its next activity, the results screen.
        AppRun.settle(() -> shadowOf(session).peekNextStartedActivity() != null);
        LessonSessionResultsActivity results = AppRun.startedActivity(session, LessonSessionResultsActivity.class);

        assertEquals("Session complete. Turn on keyboard entry in Settings to have your answers scored.",
                AppRun.text(results, R.id.resultsSummary));
        GridView grid = results.findViewById(R.id.resultsCharacters);
        assertEquals(View.GONE, AppRun.gridItem(grid, 0).findViewById(R.id.resultRating).getVisibility());
        assertFalse(results.findViewById(R.id.gotoNextModule).isEnabled());
        assertEquals(View.VISIBLE, results.findViewById(R.id.resultsConclusion).getVisibility());
        assertEquals("You have reached the end of the lesson sequence. Well done!", AppRun.text(results, R.id.resultsConclusion));
    }
}
