/*
 * Launches the app as its launcher would and checks the lesson overview screen: the intro text,
 * the character grid (newest first), the play buttons, the lesson chooser, navigation, forwarding
 * to practice and the What's New dialog. Preferences written before launch pick each path.
 * AppRun.prefs or a synchronous commit is used so the values are in place when the activity reads
 * them, and restartApp is called when the app must read them afresh. The RealTimeAudio rule counts
 * the bytes the player writes, which lets a play button be measured in seconds of audio.
 */
package com.zalremex.morsecodementor.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.HelpActivity;
import com.zalremex.morsecodementor.LessonSettingsActivity;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.practice.PracticeOverviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LessonOverviewActivityTest {

    /**
     * Counts the audio bytes written, and reports idleness, so the play-button test can wait for
     * playback to end and then measure it.
     */
    @Rule
    public final AppRun.RealTimeAudio audio = new AppRun.RealTimeAudio();

    /**
     * The grid fills only after launch, so this waits for a non-empty adapter. Without the wait,
     * reads of grid items would find nothing.
     */
    private static Activity startedOverview() throws Exception {
        Activity activity = AppRun.launch().get();
        GridView grid = activity.findViewById(R.id.lessonOverviewCharactersGrid);
        AppRun.settle(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return activity;
    }

    private static String gridCharacter(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.lessonOverviewCharactersGrid);
        return AppRun.gridText(grid, position, R.id.characterDisplayName);
    }

    @Test
    public void launchOpensTheLessonOverviewWithTheFirstLessonsCharactersNewestFirst() throws Exception {
        Activity activity = startedOverview();

        assertTrue(activity instanceof LessonOverviewActivity);
        assertEquals("Lesson", activity.getTitle().toString());
        // With default settings the first lesson has 2 characters, K and M, which the grid lists M
        // first.
        assertEquals("Overview: 2 characters transmitted for 5 minutes at 20 WPM in words of 2–5 characters",
                AppRun.text(activity, R.id.lessonOverviewOverviewIntro));
        GridView grid = activity.findViewById(R.id.lessonOverviewCharactersGrid);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("M", gridCharacter(activity, 0));
        assertEquals("K", gridCharacter(activity, 1));
        assertEquals("-·-", AppRun.gridText(grid, 1, R.id.characterMorseCode));
        assertTrue(activity.findViewById(R.id.lessonOverviewStartLesson).isEnabled());
        assertEquals("", AppRun.text(activity, R.id.lessonOverviewStatusMessage));
    }

    @Test
    public void aModuleThatCannotBeSetUpShowsTheErrorAndNoStart() throws Exception {
        // A custom sequence with no characters cannot be set up. The status then starts with
        // "There was a problem", and the start button is disabled.
        AppRun.prefs("lessonCharacterSequenceType", "Custom", "lessonCustomCharacterSequence", "");
        Activity activity = AppRun.launch().get();
        AppRun.settle(() -> AppRun.text(activity, R.id.lessonOverviewStatusMessage).startsWith("There was a problem"));

        assertTrue(AppRun.text(activity, R.id.lessonOverviewStatusMessage).contains("There are no lesson characters"));
        assertFalse(activity.findViewById(R.id.lessonOverviewStartLesson).isEnabled());
    }

    @Test
    public void aCharactersPlayButtonPlaysItsMorseCode() throws Exception {
        Activity activity = startedOverview();
        GridView grid = activity.findViewById(R.id.lessonOverviewCharactersGrid);

        // Index 1 is K, because M, the newest character, sits at index 0.
        AppRun.gridItem(grid, 1).findViewById(R.id.characterPlayButton).performClick();
        // Waits until some audio has been written and writing has then stopped, as idleFor(300)
        // reports, so the count below covers the whole transmission.
        AppRun.settle(() -> audio.bytesWritten.get() > 0 && audio.idleFor(300));

        // K at 20 WPM: dah, dit, dah and their two gaps are 9 units of 60 ms, between the 0.1 s
        // start and the 0.5 s end of the transmission.
        assertEquals(2 * 11025 * (0.1 + 9 * 0.06 + 0.5), audio.bytesWritten.get(), 2 * 70);
    }

    @Test
    public void choosingALessonStoresItsPositionAndShowsItsCharacters() throws Exception {
        Activity activity = startedOverview();

        activity.findViewById(R.id.lessonOverviewChooseLesson).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shadowDialog = shadowOf(dialog);
        // Dialog items read "Lesson 0", "Lesson 1" and so on by index. Choosing index 3 leads to 4
        // grid characters, with S newest, and currentLesson() reports 4.
        assertEquals("Lesson 0: K", shadowDialog.getItems()[0].toString());
        assertEquals("Lesson 1: K to M", shadowDialog.getItems()[1].toString());
        shadowDialog.clickOnItem(3);
        AppRun.settle(() -> ((GridView) activity.findViewById(R.id.lessonOverviewCharactersGrid)).getAdapter().getCount() == 4);

        assertEquals(4, AppRun.app().getPrefsManager().currentLesson());
        assertEquals("S", gridCharacter(activity, 0));
        // After a choice the overview starts itself again rather than only refreshing the grid.
        assertEquals(LessonOverviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theButtonAndTheActionBarItemsOpenTheirScreens() throws Exception {
        Activity activity = startedOverview();

        // Each startedActivity check follows its own click, so it checks the screen that click
        // opened. The settings item and the settings text item both open LessonSettingsActivity.
        activity.findViewById(R.id.lessonOverviewSwitchToPractice).performClick();
        AppRun.startedActivity(activity, PracticeOverviewActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_practice);
        AppRun.startedActivity(activity, PracticeOverviewActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_learning);
        AppRun.startedActivity(activity, LessonOverviewActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        AppRun.startedActivity(activity, LessonSettingsActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_settings_text);
        AppRun.startedActivity(activity, LessonSettingsActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_help);
        AppRun.startedActivity(activity, HelpActivity.class);

        // A PopupMenu supplies a Menu object to fill. onPrepareOptionsMenu runs after
        // onCreateOptionsMenu, in the framework's order, so visibility is checked in its final
        // state: dev tools hidden, help shown.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.menu_dev_tools).isVisible());
        assertTrue(menu.findItem(R.id.action_help).isVisible());
    }

    @Test
    public void aLaunchAfterPracticeGoesStraightToPractice() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit()
                .putString("lastCourseTypeCompleted", "practice").commit();

        Activity activity = AppRun.launch().get();

        // When practice was completed last, the overview finishes at once and hands over to the
        // practice overview.
        assertTrue(activity.isFinishing());
        AppRun.startedActivity(activity, PracticeOverviewActivity.class);
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpgradeAndItsRateButtonOpensTheStorePage() throws Exception {
        // First-run activities are marked done and an older installed version is stored, so the
        // next start counts as an upgrade. restartApp makes the app read these values again.
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit()
                .putBoolean("completedFirstRunActivities", true).putString("lastInstalledVersion", "26").commit();
        AppRun.restartApp();

        Activity activity = startedOverview();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("What's New in Morse Mentor", shadowOf(dialog).getTitle().toString());
        assertEquals("Morse Mentor Free", AppRun.text(dialog, com.zalremex.smokyinklibrary.R.id.whatsNewReleaseTitle));

        // The rate button opens the app's store page through an ACTION_VIEW intent with a market:
        // Uri.
        dialog.findViewById(com.zalremex.smokyinklibrary.R.id.whatsNewRateTheApp).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.zalremex.morsecodementor"), store.getData());
    }

    @Test
    public void whatsNewStaysHiddenOnAFirstRunAndWithoutAVersionChange() throws Exception {
        // The dialog stays hidden on a first run, even when the stored version is older.
        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit()
                .putBoolean("completedFirstRunActivities", false).putString("lastInstalledVersion", "26").commit();
        AppRun.restartApp();
        startedOverview();
        assertNull(ShadowDialog.getLatestDialog());

        PreferenceManager.getDefaultSharedPreferences(AppRun.context()).edit()
                .putBoolean("completedFirstRunActivities", true).putString("lastInstalledVersion", "27").commit();
        AppRun.restartApp();
        startedOverview();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
