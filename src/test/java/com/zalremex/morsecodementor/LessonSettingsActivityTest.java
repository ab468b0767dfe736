/*
 * Checks the settings screen by opening it from the overview's action bar and changing preferences
 * the way their editors do. Changes go through change, which runs each preference's change
 * listener and stores the value only if the listener accepts it. Any dialog a change raises is
 * read with shownMessage, which sees only dialogs shown since that change. Further tests cover
 * validation messages, settings that are enabled only when they apply, the theme restart dialog,
 * the help screen and the menu items that list and clear kept document permissions.
 */
package com.zalremex.morsecodementor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.zalremex.morsecodementor.course.NullModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LessonSettingsActivityTest {

    /**
     * Every preference key the settings screen is expected to offer; the first test looks each one
     * up.
     */
    private static final String[] KEYS = {"sequencePosition", "lessonCharacterSequenceType", "lessonCustomCharacterSequence",
            "lessonCharacterTypesIncluded", "lessonCharacterGenerator", "difficultCharacters", "lessonDurationSeconds",
            "lessonMinWordLength", "lessonMaxWordLength", "learningSessionMode", "lessonKeyboardType", "showLessonOutput",
            "highlightDifferences", "wordsPerMinute", "enableFarnsworthTiming", "farnsworthWpm", "frequencyHertz",
            "keyClickFilter", "startDelaySeconds", "endDelaySeconds", "narrationMode", "narrationLocation",
            "narrationPronunciationUnitMode", "narrationCharacterPronunciationStyle", "beforeNarrationDelaySeconds",
            "afterNarrationDelaySeconds", "wordOrderPracticeMode", "punctuationPracticeMode", "phraseUnitPracticeMode",
            "displayTheme", "lessonBackgroundMode"};

    /**
     * Set by openSettings; tests read the overview's text after a change to see it react.
     */
    private Activity overview;

    /** The settings screen, opened from the lesson overview's action bar. */
    private PreferenceFragment openSettings() throws Exception {
        overview = AppRun.launch().get();
        // The same readiness wait that comes before a lesson starts, so the overview's menu is
        // clicked only once the screen is loaded.
        AppRun.settle(() -> overview.findViewById(R.id.lessonOverviewStartLesson).isEnabled());
        shadowOf(overview).clickMenuItem(R.id.action_settings);
        LessonSettingsActivity settings = AppRun.startedActivity(overview, LessonSettingsActivity.class);
        assertEquals("Settings", settings.getTitle().toString());
        // The fragment sits in android.R.id.content, where LessonSettingsActivity puts it.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Changes a setting as its editor does: the listeners may refuse, otherwise the value is stored. */
    private static boolean change(Preference preference, Object value) {
        // Clears earlier dialogs so that shownMessage reflects only this change.
        ShadowDialog.reset();
        Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
        // A listener that returns false refuses the value, and nothing is stored.
        if (listener != null && !listener.onPreferenceChange(preference, value)) {
            return false;
        }
        // The value's type must suit the preference: a String for list and text preferences, a
        // Boolean for a checkbox, and a Set of String for a multi-select list; any other
        // preference type is cast to a multi-select list.
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue((String) value);
        } else if (preference instanceof EditTextPreference) {
            ((EditTextPreference) preference).setText((String) value);
        } else if (preference instanceof CheckBoxPreference) {
            ((CheckBoxPreference) preference).setChecked((Boolean) value);
        } else {
            ((android.preference.MultiSelectListPreference) preference).setValues((Set<String>) value);
        }
        // Runs the main-thread work the change queued before the caller checks the result.
        AppRun.idle();
        return true;
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown since the last change.
        return dialog == null ? null : AppRun.text(dialog, android.R.id.message);
    }

    @Test
    public void theSettingsScreenOffersEverySettingAndAStoredChangeRestartsTheModules() throws Exception {
        PreferenceFragment settings = openSettings();
        for (String key : KEYS) {
            assertNotNull(key, settings.findPreference(key));
        }
        ListPreference position = (ListPreference) settings.findPreference("sequencePosition");
        // Entries name each lesson by its characters, and position 2 is the value stored on a
        // fresh start.
        assertEquals("Lesson 0: K", position.getEntries()[0].toString());
        assertEquals("Lesson 2: K to R", position.getEntries()[2].toString());
        assertEquals("2", position.getValue());

        change(settings.findPreference("wordsPerMinute"), "25");
        // The overview, still open under the settings, picks up the new speed.
        AppRun.settle(() -> AppRun.text(overview, R.id.lessonOverviewOverviewIntro).contains("at 25 WPM"));

        change(position, "5");
        // Choosing position 5 moves the current lesson there; restricting the included character
        // types to letters then moves it back to 2.
        assertEquals(5, AppRun.app().getPrefsManager().currentLesson());
        change(settings.findPreference("lessonCharacterTypesIncluded"), Set.of("letter"));
        assertEquals(2, AppRun.app().getPrefsManager().currentLesson());
        // Waits until a practice module is active again, not the NullModuleManager.
        AppRun.settle(() -> !(AppRun.app().practiceCourseManager().activeModule() instanceof NullModuleManager));
    }

    @Test
    public void numbersAreCheckedAndWarningsGiven() throws Exception {
        PreferenceFragment settings = openSettings();

        // The speed minimum is 5: a value of 4 is refused with a message, and 5 is stored with
        // none.
        assertFalse(change(settings.findPreference("wordsPerMinute"), "4"));
        assertEquals("Words per minute cannot be less than 5", shownMessage());
        assertTrue(change(settings.findPreference("wordsPerMinute"), "5"));
        assertNull(shownMessage());

        // With WPM now at 5, a Farnsworth speed of 8 is kept but warned about, 5 is kept with no
        // warning, and 4 is refused like the main speed.
        assertTrue(change(settings.findPreference("farnsworthWpm"), "8"));
        assertEquals("Farnsworth words per minute should be lower than Words per minute", shownMessage());
        assertTrue(change(settings.findPreference("farnsworthWpm"), "5"));
        assertNull(shownMessage());
        assertFalse(change(settings.findPreference("farnsworthWpm"), "4"));

        // Word lengths must be whole numbers above zero: 0 and x are refused, while 6 is stored
        // and read back by the prefs manager.
        assertFalse(change(settings.findPreference("lessonMinWordLength"), "0"));
        assertEquals("'Minimum word length' must be a whole number greater than zero", shownMessage());
        assertFalse(change(settings.findPreference("lessonMaxWordLength"), "x"));
        assertTrue(change(settings.findPreference("lessonMaxWordLength"), "6"));
        assertEquals(6, AppRun.app().getPrefsManager().maxWordLength());
    }

    @Test
    public void characterSettingsWarnButAreKept() throws Exception {
        PreferenceFragment settings = openSettings();
        Preference custom = settings.findPreference("lessonCustomCharacterSequence");

        // Blank custom characters and unknown ones are kept with a warning; KMR, whose characters
        // are all known, gives none.
        assertTrue(change(custom, " "));
        assertEquals("Enter Custom characters for lessons to work correctly", shownMessage());
        assertTrue(change(custom, "KM#"));
        assertTrue(shownMessage().startsWith("Custom characters contains the following unknown characters: #"));
        assertTrue(change(custom, "KMR"));
        assertNull(shownMessage());

        // Difficult characters raise a warning only while the character selection does not favour
        // them.
        change(settings.findPreference("lessonCharacterGenerator"), "Equal frequency");
        assertTrue(change(settings.findPreference("difficultCharacters"), "Q"));
        assertEquals("You should also change the setting 'Character selection' to an option that plays difficult characters more often",
                shownMessage());
        change(settings.findPreference("lessonCharacterGenerator"), "Favour difficult characters");
        assertTrue(change(settings.findPreference("difficultCharacters"), "Q"));
        assertNull(shownMessage());
    }

    @Test
    public void dependentSettingsAreEnabledOnlyWhenTheyApply() throws Exception {
        PreferenceFragment settings = openSettings();

        // Custom characters apply only to the Custom sequence type, the Farnsworth speed only with
        // Farnsworth timing on, and the narration settings only with narration enabled.
        assertFalse(settings.findPreference("lessonCustomCharacterSequence").isEnabled());
        change(settings.findPreference("lessonCharacterSequenceType"), "Custom");
        assertTrue(settings.findPreference("lessonCustomCharacterSequence").isEnabled());

        assertFalse(settings.findPreference("farnsworthWpm").isEnabled());
        change(settings.findPreference("enableFarnsworthTiming"), true);
        assertTrue(settings.findPreference("farnsworthWpm").isEnabled());

        assertFalse(settings.findPreference("narrationLocation").isEnabled());
        assertFalse(settings.findPreference("afterNarrationDelaySeconds").isEnabled());
        change(settings.findPreference("narrationMode"), "Enabled");
        assertTrue(settings.findPreference("narrationLocation").isEnabled());
        assertTrue(settings.findPreference("afterNarrationDelaySeconds").isEnabled());
    }

    @Test
    public void aNewDisplayThemeAsksForARestartAndIsAppliedThenAndAtTheNextStart() throws Exception {
        PreferenceFragment settings = openSettings();

        // Picking Dark shows a restart dialog, and its positive button applies the new night mode.
        change(settings.findPreference("displayTheme"), "Dark");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Theme Updated - Restart App", AppRun.text(dialog, androidx.appcompat.R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the click runs: Robolectric cannot recreate every screen that earlier tests left
        // registered with AppCompat for the new theme.
        for (int task = 0; task < 20 && AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES; task++) {
            // At most 20 queued tasks run, stopping as soon as the night mode has changed.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // After Light is stored, running the Application's onCreate again applies the stored theme
        // at startup.
        AppRun.prefs("displayTheme", "Light");
        AppRun.restartApp();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void helpShowsTheHelpPageWithTheAppsName() throws Exception {
        Activity activity = AppRun.launch().get();
        shadowOf(activity).clickMenuItem(R.id.action_help);
        HelpActivity help = AppRun.startedActivity(activity, HelpActivity.class);

        assertEquals("Help", help.getTitle().toString());
        String text = AppRun.text(help, R.id.helpText);
        // The page opens with the app's name, and no ${...} placeholder is left after
        // substitution.
        assertTrue(text.startsWith("Morse Mentor"));
        assertFalse(text.contains("${"));
    }

    /**
     * As on a device, the list of kept permissions is a copy; Robolectric's own shadow hands out
     * its live list.
     */
    @Implements(ContentResolver.class)
    public static class CopyingContentResolverShadow extends ShadowContentResolver {
        @Implementation
        @Override
        protected List<UriPermission> getPersistedUriPermissions() {
            // A new list on each call, so a list obtained before permissions are released keeps
            // its entries.
            return new ArrayList<>(super.getPersistedUriPermissions());
        }
    }

    @Test
    @Config(shadows = CopyingContentResolverShadow.class)
    public void theDevToolsItemsListAndClearTheKeptDocumentPermissions() throws Exception {
        Activity activity = AppRun.launch().get();
        Uri document = Uri.parse("content://test.documents/words.txt");
        // Takes a persistable read permission on a test document, so the menu items have one to
        // list and clear.
        activity.getContentResolver().takePersistableUriPermission(document, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shadowOf(activity).clickMenuItem(R.id.action_list_file_permissions);
        assertEquals("Listed all document permissions in logcat", ShadowToast.getTextOfLatestToast());
        // Listing leaves the permission in place; clearing then releases every kept permission.
        assertEquals(1, activity.getContentResolver().getPersistedUriPermissions().size());

        shadowOf(activity).clickMenuItem(R.id.action_clear_file_permissions);
        assertEquals("Removed all document permissions", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().isEmpty());
    }
}
