/*
 * Checks the practice overview, reached through the lesson overview's forward after a practice
 * run. It covers word previews and playback, the start of a practice session, the customise
 * dialog's save and cancel, the text length limit, and custom files picked through a documents
 * provider backed by a temporary folder. Most actions change preferences and then set the content
 * up again. The helpers therefore wait until the status no longer starts with "Preparing" before
 * reading the preview or status. File tests also check which Uri read permissions stay persisted.
 */
package com.zalremex.morsecodementor.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.LearningSessionActivity;
import com.zalremex.morsecodementor.LearningSessionActivityTest;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.lesson.LessonOverviewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeOverviewActivityTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Rule
    public final AppRun.RealTimeAudio audio = new AppRun.RealTimeAudio();

    @Before
    public void setUp() {
        // Completing practice last makes launch forward to practice. "In order" keeps the preview
        // words in their source order, so lists can be compared exactly.
        AppRun.prefs("lastCourseTypeCompleted", "practice", "wordOrderPracticeMode", "In order");
        // The provider reads from this static folder, which must be set before the provider is
        // registered under its authority. Otherwise picked Uris would not resolve.
        TestDocumentsProvider.folder = temporaryFolder.getRoot();
        Robolectric.setupContentProvider(TestDocumentsProvider.class, TestDocumentsProvider.AUTHORITY);
    }

    private static PrefsManager prefs() {
        return AppRun.app().getPrefsManager();
    }

    /** A launch after practice: the lesson overview forwards to the practice overview. */
    private static PracticeOverviewActivity practiceOverview() throws Exception {
        // The launch yields the lesson overview, which then starts PracticeOverviewActivity. That
        // activity is the one returned.
        PracticeOverviewActivity activity = AppRun.startedActivity(AppRun.launch().get(), PracticeOverviewActivity.class);
        AppRun.settle(() -> !AppRun.text(activity, R.id.practiceOverviewStatusMessage).startsWith("Preparing"));
        return activity;
    }

    private static List<String> previewWords(Activity activity) {
        GridView grid = activity.findViewById(R.id.practiceOverviewPreviewGrid);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            words.add(AppRun.gridText(grid, i, R.id.wordPreviewWord));
        }
        return words;
    }

    private static Dialog openCustomise(Activity activity) {
        activity.findViewById(R.id.practiceOverviewCustomise).performClick();
        // Runs the click's pending work so that the customise dialog exists before it is fetched
        // as the latest dialog.
        AppRun.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void save(Dialog dialog, Activity activity) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        AppRun.settle(() -> !AppRun.text(activity, R.id.practiceOverviewStatusMessage).startsWith("Preparing"));
    }

    @Test
    public void theOverviewPreviewsTheWordsPlaysThemAndStartsPractice() throws Exception {
        // The space splits this text into the two preview words "KM" and "PARIS".
        AppRun.prefs("practiceUserSpecifiedWords", "KM PARIS");
        PracticeOverviewActivity activity = practiceOverview();

        assertEquals("Practice", activity.getTitle().toString());
        assertEquals(List.of("KM", "PARIS"), previewWords(activity));
        assertTrue(AppRun.text(activity, R.id.practiceOverviewContentOverview).startsWith("Overview: "));
        GridView grid = activity.findViewById(R.id.practiceOverviewPreviewGrid);
        AppRun.gridItem(grid, 0).findViewById(R.id.wordPreviewPlayButton).performClick();
        AppRun.settle(() -> audio.bytesWritten.get() > 0 && audio.idleFor(300));
        // K, a character gap and M: 19 units of 60 ms at 20 WPM, with the 0.1 s start and 0.5 s end.
        assertEquals(2 * 11025 * (0.1 + 19 * 0.06 + 0.5), audio.bytesWritten.get(), 2 * 11 * 12);

        activity.findViewById(R.id.practiceOverviewSwitchToLesson).performClick();
        AppRun.startedActivity(activity, LessonOverviewActivity.class);
        LearningSessionActivity session = LearningSessionActivityTest.openSessionScreen(activity, R.id.practiceOverviewStartPractice);
        assertEquals("Practice Session", session.getTitle().toString());
    }

    @Test
    public void withNoContentSelectedTheOverviewSaysSoAndCannotStart() throws Exception {
        // With user words off and no other source on, there is nothing to practise, so start is
        // disabled.
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit()
                .putBoolean("practiceIncludeUserSpecifiedWords", false).commit();
        PracticeOverviewActivity activity = practiceOverview();

        assertTrue(AppRun.text(activity, R.id.practiceOverviewStatusMessage).contains("There is no practice content selected"));
        assertFalse(activity.findViewById(R.id.practiceOverviewStartPractice).isEnabled());
    }

    @Test
    public void customiseSavesTheChosenSourcesAndCancelChangesNothing() throws Exception {
        PracticeOverviewActivity activity = practiceOverview();

        Dialog dialog = openCustomise(activity);
        ((EditText) dialog.findViewById(R.id.customisePracticeUserSpecifiedWords)).setText("QTH TNX QTH");
        ((Switch) dialog.findViewById(R.id.customisePracticeIncludeQCodes)).setChecked(true);
        save(dialog, activity);

        // The text is stored as typed, duplicate included.
        assertEquals("QTH TNX QTH", prefs().practiceUserSpecifiedWords());
        assertTrue(prefs().practiceIncludeQCodes());
        // "QRS" is not in the typed text, so its presence shows the Q-code source took effect.
        assertTrue(previewWords(activity).containsAll(List.of("QTH", "TNX", "QRS")));

        dialog = openCustomise(activity);
        ((Switch) dialog.findViewById(R.id.customisePracticeIncludeCallSigns)).setChecked(true);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves the call-sign switch unsaved.
        AppRun.idle();
        assertFalse(prefs().practiceIncludeCallSigns());
    }

    @Test
    public void tooLongAUserTextIsRefusedAndNothingIsSaved() throws Exception {
        PracticeOverviewActivity activity = practiceOverview();
        String before = prefs().practiceUserSpecifiedWords();

        Dialog dialog = openCustomise(activity);
        ((EditText) dialog.findViewById(R.id.customisePracticeUserSpecifiedWords)).setText("K".repeat(10001));
        ((Switch) dialog.findViewById(R.id.customisePracticeIncludeCWAbbreviations)).setChecked(true);
        // 10001 characters is one over the 10000 limit. The save is refused with a message dialog,
        // and neither the text nor the CW-abbreviations switch is stored.
        save(dialog, activity);

        assertEquals("You've entered 10001 characters for the custom words/sentences but the limit is 10000 characters",
                AppRun.text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertEquals(before, prefs().practiceUserSpecifiedWords());
        assertFalse(prefs().practiceIncludeCWAbbreviations());
    }

    /**
     * Writes the text as UTF-8 into the provider's folder and returns the provider Uri for it.
     */
    private Uri document(String name, String text) throws Exception {
        Files.write(new File(temporaryFolder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        return TestDocumentsProvider.uriOf(name);
    }

    /** Picks a file in the customise dialog: the picker is asked for, and answers with the document. */
    private static void pickFile(Activity activity, Dialog dialog, Uri uri) {
        dialog.findViewById(R.id.customisePracticePickUserFile).performClick();
        // The pick button must ask for ACTION_OPEN_DOCUMENT. The picked Uri is then delivered as
        // an OK result to that same request.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
        AppRun.idle();
    }

    private static List<Uri> persistedUris(Activity activity) {
        List<Uri> uris = new ArrayList<>();
        for (UriPermission permission : activity.getContentResolver().getPersistedUriPermissions()) {
            uris.add(permission.getUri());
        }
        return uris;
    }

    @Test
    public void aPickedFileGivesItsWordsAndKeepsItsReadPermission() throws Exception {
        // A newline separates words just as a space does, and the preview shows the words in
        // capitals.
        Uri first = document("first.txt", "alpha bravo\ncharlie");
        Uri second = document("second.txt", "delta echo");
        PracticeOverviewActivity activity = practiceOverview();

        Dialog dialog = openCustomise(activity);
        pickFile(activity, dialog, first);
        assertEquals(first.toString(), AppRun.text(dialog, R.id.customisePracticeUserFile));
        ((Switch) dialog.findViewById(R.id.customisePracticeIncludeUserSpecifiedWords)).setChecked(false);
        ((Switch) dialog.findViewById(R.id.customisePracticeIncludeFile)).setChecked(true);
        save(dialog, activity);

        // If the check fails, the status message is shown as the assertion text.
        assertEquals(AppRun.text(activity, R.id.practiceOverviewStatusMessage), List.of("ALPHA", "BRAVO", "CHARLIE"), previewWords(activity));
        // Only the current file keeps a persisted read permission. Picking a second file drops the
        // first, and clearing drops them all.
        assertEquals(List.of(first), persistedUris(activity));

        dialog = openCustomise(activity);
        pickFile(activity, dialog, second);
        save(dialog, activity);
        assertEquals(List.of("DELTA", "ECHO"), previewWords(activity));
        assertEquals(List.of(second), persistedUris(activity));

        dialog = openCustomise(activity);
        dialog.findViewById(R.id.customisePracticeClearUserFile).performClick();
        save(dialog, activity);
        // Clearing the file while its source is on leaves the path required, and the overview says
        // so.
        assertTrue(AppRun.text(activity, R.id.practiceOverviewStatusMessage).contains("The Custom File path is required"));
        assertTrue(persistedUris(activity).isEmpty());
    }

    @Test
    public void aFileOverTheSizeLimitIsRefusedWithAClearMessage() throws Exception {
        // 3 bytes × 85334 = 256002 bytes, two more than 250 × 1024.
        Uri big = document("big.txt", "KM ".repeat(85334));
        // The preferences point at the file directly, so the size check runs when the overview
        // prepares, without using the picker.
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit()
                .putBoolean("practiceIncludeUserSpecifiedWords", false).putBoolean("practiceIncludeUserFile", true)
                .putString("practiceUserFileUri", big.toString()).commit();

        PracticeOverviewActivity activity = practiceOverview();

        assertTrue(AppRun.text(activity, R.id.practiceOverviewStatusMessage)
                .contains("The size of the Custom File can't be bigger than 250 KB"));
    }
}
