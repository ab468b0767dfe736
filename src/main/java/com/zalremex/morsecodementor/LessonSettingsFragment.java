/*
 * Backs the lesson settings screen. After loading the preference XML, it attaches a validator to
 * each editable setting, handing each one the listener already on that preference. It also keeps
 * dependent settings enabled or disabled to match the setting that controls them. Validators
 * either reject a value by returning false, which stops Android from storing it, or accept it
 * while showing an advisory message. While the fragment is resumed it listens to the default
 * shared preferences: character sequence changes reset the current lesson and rebuild the position
 * list, and any change restarts the lesson and practice modules. A second listener, registered and
 * removed alongside the first, handles display theme changes.
 */
package com.zalremex.morsecodementor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.zalremex.morsecodementor.android.BaseOnPreferenceChangeListener;
import com.zalremex.morsecodementor.android.ListPreferenceExtension;
import com.zalremex.morsecodementor.lesson.LessonCourseManager;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.morsecodementor.practice.PracticeCourseManager;
import com.zalremex.morsecodementor.pro.FeatureManager;
import com.zalremex.smokyinklibrary.app.MessageUtils;

import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class LessonSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept as one instance so the listener object that onResume registers is the same one onPause
     * unregisters.
     */
    private ChangeDisplayThemePrefListener changeDisplayThemePrefListener = new ChangeDisplayThemePrefListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the init calls below, because each one looks up its preference by key
        // and uses the result without a null check.
        addPreferencesFromResource(R.xml.preferences);

        initCharacterSequencePrefs();
        initWordsPerMinutePref();
        initFarnsworthSettings();
        initDifficultCharactersPref();
        initNarrationLocationPref();
        initDisplayThemePref();
        initMinMaxWordLength();
    }

    private void initWordsPerMinutePref() {
        final Preference wpmPref = wpmPref();
        // Values below 5 are rejected, and the preference's previous listener is handed to the
        // validator rather than discarded.
        wpmPref.setOnPreferenceChangeListener(new WordsPerMinuteValidator(wpmPref.getOnPreferenceChangeListener()));
    }

    private void initCharacterSequencePrefs() {
        initCharacterSequenceTypePref();
        initCharacterSequencePref();
    }

    private void initCharacterSequencePref() {
        customCharacterSequencePref().setOnPreferenceChangeListener(
                new CustomCharacterValidationListener(
                        customCharacterSequencePref().getOnPreferenceChangeListener()
                ));
        // Sets the initial enabled state from the stored sequence type; later changes arrive
        // through onSharedPreferenceChanged.
        updateCustomCharacterSequenceEnablement();
    }

    private void initCharacterSequenceTypePref() {
        buildCharacterSequencePref();
    }

    private Preference customCharacterSequencePref() {
        return findPreference("lessonCustomCharacterSequence");
    }

    private Preference characterSequenceTypePref() {
        return findPreference("lessonCharacterSequenceType");
    }

    private void initMinMaxWordLength() {
        Preference minWordLengthPreference = findPreference("lessonMinWordLength");
        // Min and max lengths get separate validator instances, and each value is checked on its
        // own against the positive-whole-number rule.
        minWordLengthPreference.setOnPreferenceChangeListener(new MinMaxWordLengthValidator(minWordLengthPreference.getOnPreferenceChangeListener()));
        Preference maxWordLengthPreference = findPreference("lessonMaxWordLength");
        maxWordLengthPreference.setOnPreferenceChangeListener(new MinMaxWordLengthValidator(maxWordLengthPreference.getOnPreferenceChangeListener()));
    }

    private void initDisplayThemePref() {
        Preference displayThemePreference = findPreference("displayTheme");
        displayThemePreference.setOnPreferenceChangeListener(new DisplayThemeValidationListener(displayThemePreference.getOnPreferenceChangeListener()));
    }

    private void initNarrationLocationPref() {
        Preference narrationLocationPreference = findPreference("narrationMode");
        narrationLocationPreference.setOnPreferenceChangeListener(
                new NarrationLocationValidationListener(narrationLocationPreference.getOnPreferenceChangeListener()));
        // Sets the narration sub-settings' enabled state from the stored narration mode when the
        // screen is created.
        updateNarrationModeEnablement();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference changes are handled only while the
        // fragment is in the foreground.
        sharedPreferences().registerOnSharedPreferenceChangeListener(this);
        listenForDisplayThemeChanges();
    }

    private SharedPreferences sharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    public void onPause() {
        super.onPause();
        sharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        stopListeningForDisplayThemeChanges();
    }

    private void listenForDisplayThemeChanges() {
        sharedPreferences().registerOnSharedPreferenceChangeListener(changeDisplayThemePrefListener);
    }

    private void stopListeningForDisplayThemeChanges() {
        sharedPreferences().unregisterOnSharedPreferenceChangeListener(changeDisplayThemePrefListener);
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key is ignored; every other key falls through to the module restarts at the end.
        if (key == null) {
            return;
        }
        if (key.equals("lessonCharacterTypesIncluded") || key.equals("lessonCharacterSequenceType") || key.equals("lessonCustomCharacterSequence")) {
            // Any of these three keys can change which characters are taught, so the current
            // lesson is reset and the position list is rebuilt from the new sequence.
            handleCharacterSequenceChanging();
            updateCustomCharacterSequenceEnablement();
        }
        if (key.equals("narrationMode")) {
            updateNarrationModeEnablement();
        }
        // Runs for every non-null key, including theme or narration changes, so both course
        // managers restart their module after any settings edit.
        lessonCourseManager().startModule();
        practiceCourseManager().startModule();
    }

    private void updateNarrationModeEnablement() {
        // One flag from the stored narration mode drives all five dependent settings.
        boolean narrationEnabled = getPrefsManager().narrationMode().narrationIsEnabled();
        updatePrefEnablement("narrationLocation", narrationEnabled);
        updatePrefEnablement("narrationPronunciationUnitMode", narrationEnabled);
        updatePrefEnablement("narrationCharacterPronunciationStyle", narrationEnabled);
        updatePrefEnablement("beforeNarrationDelaySeconds", narrationEnabled);
        updatePrefEnablement("afterNarrationDelaySeconds", narrationEnabled);
    }

    private void updatePrefEnablement(String key, boolean enabled) {
        findPreference(key).setEnabled(enabled);
    }

    private void updateCustomCharacterSequenceEnablement() {
        Boolean enabled = getPrefsManager().characterSequenceType().useCustomCharacterSequence();
        // Only the custom sequence type enables the free-text sequence field.
        customCharacterSequencePref().setEnabled(enabled);
    }

    private void handleCharacterSequenceChanging() {
        String defaultPosition = getResources().getString(R.string.sequencePositionDefault);
        // Starts from the default position in the string resources; NumberUtils.toInt yields 0 if
        // that text is not a number.
        int currentLesson = NumberUtils.toInt(defaultPosition);
        if (getPrefsManager().characterSequenceType().useCustomCharacterSequence()) {
            int numLessons = getPrefsManager().customCharacterSequence().length();
            // A custom sequence can be shorter than the default position, so the lesson is clamped
            // to its length: for example, a default of 3 with a two-character sequence gives
            // lesson 2, and an empty sequence gives 0.
            currentLesson = Math.min(currentLesson, numLessons);
        }
        getPrefsManager().setCurrentLesson(currentLesson);
        // Rebuilt after the lesson is saved, so the list's selected value reflects the new current
        // lesson.
        buildCharacterSequencePref();
    }

    public LessonCourseManager lessonCourseManager () {
        return morseApplication().lessonCourseManager();
    }

    public PracticeCourseManager practiceCourseManager() {
        return morseApplication().practiceCourseManager();
    }

    private MorseApplication morseApplication() {
        return MorseApplication.morseApplication(getActivity());
    }

    private PrefsManager getPrefsManager() {
        return morseApplication().getPrefsManager();
    }

    private void initDifficultCharactersPref() {
        Preference difficultCharactersPref = findPreference("difficultCharacters");
        difficultCharactersPref.setOnPreferenceChangeListener(new DifficultCharactersValidationListener(difficultCharactersPref.getOnPreferenceChangeListener()));
    }

    protected void initFarnsworthSettings() {
        // The Farnsworth speed gets stacked validators: the outer one warns when it exceeds the
        // stored words per minute and wraps the same minimum-of-5 check used for the main speed,
        // which in turn receives the original listener.
        Preference.OnPreferenceChangeListener existingFarnsworthChangeListener = farnsworthWpmPref().getOnPreferenceChangeListener();
        WordsPerMinuteValidator wpmValidator = new WordsPerMinuteValidator(existingFarnsworthChangeListener);
        FarnsworthVsWpmValidator farnsworthVsWpmValidator = new FarnsworthVsWpmValidator(wpmValidator);
        farnsworthWpmPref().setOnPreferenceChangeListener(farnsworthVsWpmValidator);

        Preference enableFarnsworthTimingPreference = findPreference("enableFarnsworthTiming");
        enableFarnsworthTimingPreference.setOnPreferenceChangeListener(
                new FarnsworthEnablementListener(enableFarnsworthTimingPreference.getOnPreferenceChangeListener()));
        // Initial enabled state comes from the stored flag; later toggles are applied by
        // FarnsworthEnablementListener.
        updateFarnsworthWpmEnablement(getPrefsManager().enableFarnsworthTiming());
    }

    private Preference farnsworthWpmPref() {
        return findPreference("farnsworthWpm");
    }

    private void updateFarnsworthWpmEnablement(Boolean enabled) {
        farnsworthWpmPref().setEnabled(enabled);
    }

    private void buildCharacterSequencePref() {
        // The cast requires the XML to declare this key as a ListPreferenceExtension; any other
        // type throws ClassCastException.
        ListPreferenceExtension characterPositionListPreference = (ListPreferenceExtension) findPreference("sequencePosition");

        // Entries show the active character sequence while stored values are one-based positions,
        // so a three-character sequence stores "1", "2" and "3", and picking the first character
        // saves lesson 1.
        CharSequence[] characterSequence = MorseUtils.toStringArrayForDisplay(lessonCourseManager().getActiveCharacterSequence());
        int numItems = characterSequence.length;
        CharSequence[] positionsForDisplay = characterSequence;
        CharSequence[] positionsForStorage = new String[numItems];
        for (int i = 0; i < numItems; i++) {
            positionsForStorage[i] = String.valueOf(i + 1);
        }

        characterPositionListPreference.setEntries(positionsForDisplay);
        characterPositionListPreference.setEntryValues(positionsForStorage);
        // Selects the entry matching the stored current lesson, which
        // handleCharacterSequenceChanging may just have reset.
        characterPositionListPreference.setValue(String.valueOf(getPrefsManager().currentLesson()));
    }

    private void displayMessage(String s) {
        MessageUtils.displayValidationError("Message", s, getActivity());
    }

    private Preference wpmPref() {
        return findPreference("wordsPerMinute");
    }

    private void checkAllValidMorseCharacters(Preference preference, String characters) {
        // Only characters the registry does not know are collected; the input is not changed and
        // the callers still accept the value, so the message only informs.
        Set<String> unknownCharacters = MorseCodeRegistry.getInstance().extractUnknownCharacters(characters);
        if (!unknownCharacters.isEmpty()) {
            // Unknown characters are joined with no separator between them in the message.
            String message = String.format("%s contains the following unknown characters: %s\n\n" +
                            "These characters will be ignored during transmission.",
                    preference.getTitle(), StringUtils.join(unknownCharacters, ""));
            displayMessage(message);
        }
    }

    private FeatureManager featureManager() {
        return morseApplication().getFeatureManager();
    }

    private class ChangeDisplayThemePrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // ObjectUtils.equals treats a null key as not equal, so null keys are ignored without
            // a separate check.
            if (!ObjectUtils.equals(key, "displayTheme")) {
                return;
            }
            updateDisplayTheme();
        }

        private void updateDisplayTheme() {
            String message = String.format("You need to restart %s so that the theme can be applied correctly\n\n" +
                    "Otherwise parts of the app may still use the old theme", "Morse Mentor");
            // The theme switch is passed to runAfterMessage as a Runnable and reads the stored
            // theme when it runs, not when the change was made.
            MessageUtils.runAfterMessage("Theme Updated - Restart App", message, new Runnable() {
                public void run() {
                    AndroidUtils.switchDisplayTheme(getPrefsManager().displayTheme());
                }
            }, getActivity());
        }
    }

    private final class WordsPerMinuteValidator extends BaseOnPreferenceChangeListener {

        public WordsPerMinuteValidator(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            String newWpm = (String) newValue;
            // toInt falls back to 0 for empty or non-numeric text, so "" and "abc" are rejected
            // like "4", and "5" is the lowest accepted value; returning false keeps Android from
            // saving the new value.
            if (NumberUtils.toInt(newWpm, 0) < 5) {
                displayMessage(preference.getTitle() + " cannot be less than 5");
                return false;
            }
            return true;
        }
    }

    private final class CustomCharacterValidationListener extends BaseOnPreferenceChangeListener {
        public CustomCharacterValidationListener(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            String characters = (String) newValue;
            // A blank sequence is warned about but still accepted, and the unknown-character check
            // below runs either way.
            if (StringUtils.isBlank(characters)) {
                String message = "Enter " + preference.getTitle() + " for lessons to work correctly";
                displayMessage(message);
            }
            checkAllValidMorseCharacters(preference, characters);
            return true;
        }
    }

    private final class MinMaxWordLengthValidator extends BaseOnPreferenceChangeListener {
        public MinMaxWordLengthValidator(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            String wordLengthString = (String) newValue;
            // Blank text fails directly, and text that doesn't parse becomes -1, so "abc", "0" and
            // "-2" all fail while "3" passes.
            boolean validWordLength = isValid(wordLengthString);
            if (!validWordLength) {
                String message = String.format("'%s' must be a whole number greater than zero", preference.getTitle());
                displayMessage(message);
            }
            return validWordLength;
        }

        private boolean isValid(String wordLengthString) {
            if (StringUtils.isBlank(wordLengthString)) {
                return false;
            }
            int wordLength = NumberUtils.toInt(wordLengthString, -1);
            return wordLength > 0;
        }
    }

    private final class DisplayThemeValidationListener extends BaseOnPreferenceChangeListener {
        public DisplayThemeValidationListener(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            // The choice is refused when the feature manager reports no dark theme support, so the
            // stored theme stays unchanged.
            if (!featureManager().darkThemeIsSupported()) {
                MessageUtils.displayValidationError("Dark theme not supported",
                        "Using a dark theme is only available on Android 10+ devices",
                        getActivity());
                return false;
            }
            return true;
        }
    }

    private final class NarrationLocationValidationListener extends BaseOnPreferenceChangeListener {
        public NarrationLocationValidationListener(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            // Refused when the feature manager reports narration unsupported, keeping the stored
            // narration mode unchanged.
            if (!featureManager().supportsNarration()) {
                MessageUtils.displayValidationError("Narration not supported",
                        "Narration (Text to Speech) can't be enabled because it is only available on Android 5+ devices",
                        getActivity());
                return false;
            }
            return true;
        }
    }

    private final class DifficultCharactersValidationListener extends BaseOnPreferenceChangeListener {
        public DifficultCharactersValidationListener(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            String characters = (String) newValue;

            // The generator hint appears only for a non-blank list and only when the current
            // character generator does not favour difficult characters; the value is accepted in
            // every case.
            if (!StringUtils.isBlank(characters)) {
                boolean characterGeneratorReduceRate = getPrefsManager().lessonCharacterGeneratorType().favourDifficult();
                if (!characterGeneratorReduceRate) {
                    Preference characterGeneratorPreference = findPreference("lessonCharacterGenerator");
                    String message = "You should also change the setting '" + characterGeneratorPreference.getTitle() +
                            "' to an option that plays difficult characters more often";
                    displayMessage(message);
                }
            }
            checkAllValidMorseCharacters(preference, characters);
            return true;
        }
    }

    private final class FarnsworthVsWpmValidator extends BaseOnPreferenceChangeListener {
        public FarnsworthVsWpmValidator(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            String farnsworthWpm = (String) newValue;
            int wpm = getPrefsManager().wordsPerMinute();
            // Compares against the stored main speed: with 20 stored, "25" triggers the warning
            // and "20" does not, and both are saved because this check only warns.
            if (NumberUtils.toInt(farnsworthWpm, 0) > wpm) {
                displayMessage(farnsworthWpmPref().getTitle() + " should be lower than " + wpmPref().getTitle());
            }
            return true;
        }
    }

    private final class FarnsworthEnablementListener extends BaseOnPreferenceChangeListener {
        public FarnsworthEnablementListener(Preference.OnPreferenceChangeListener existingListener) {
            super(existingListener);
        }

        protected boolean handleOnPreferenceChange(Preference preference, Object newValue) {
            // Uses newValue because the change listener runs before the new switch state is saved,
            // so reading PrefsManager here would give the old state; the cast assumes a
            // Boolean-valued preference.
            updateFarnsworthWpmEnablement((Boolean) newValue);
            return true;
        }
    }
}
