/*
 * Typed access to the app's settings, stored in the default shared preferences under
 * PrefsConstants keys. Most getters read a string with a default from resources and convert it: to
 * an int through NumberUtils, which yields 0 for text that doesn't parse; to milliseconds through
 * secondsPrefToMs; or to an enum through that type's findByPrefValue. Narration mode and display
 * theme are first gated by the application's FeatureManager, so a stored value is ignored where
 * the feature is unavailable. Setters write a single key each, and the practice include flags use
 * hard-coded defaults instead of resources.
 */
package com.zalremex.morsecodementor;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zalremex.morsecodementor.keyboard.KeyboardType;
import com.zalremex.morsecodementor.lesson.CharacterSequenceType;
import com.zalremex.morsecodementor.morse.MorseCharacterType;
import com.zalremex.morsecodementor.narrator.CharacterPronunciationStyle;
import com.zalremex.morsecodementor.narrator.NarrationLocation;
import com.zalremex.morsecodementor.narrator.NarrationMode;
import com.zalremex.morsecodementor.narrator.NarrationPronunciationUnitMode;
import com.zalremex.morsecodementor.player.MorseAudioKeyClickFilter;
import com.zalremex.morsecodementor.practice.PhraseUnitMode;
import com.zalremex.morsecodementor.practice.PunctuationPracticeMode;
import com.zalremex.morsecodementor.practice.WordOrderPracticeMode;
import com.zalremex.morsecodementor.pro.FeatureManager;
import com.zalremex.morsecodementor.service.LessonBackgroundMode;
import com.zalremex.morsecodementor.ui.DisplayTheme;
import com.zalremex.morsecodementor.utils.UriUtils;
import com.zalremex.smokyinklibrary.android.PrefsUtils;
import com.zalremex.smokyinklibrary.preferences.BasePrefsManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.math.NumberUtils;

public class PrefsManager extends BasePrefsManager {

	public PrefsManager(Context context) {
		super(context);
	}

	/**
	 * Trusts the inherited first-run flag first; only when it reports false does lesson progress
	 * decide.
	 */
	@Override
	public boolean completedFirstRunActivities() {
		if (super.completedFirstRunActivities()) {
			return true;
		}

		return determineFirstRunCompletedBasedOnOtherFactors();
	}

	/**
	 * Treats first run as completed when the current lesson has moved on from
	 * the default sequence position.
	 * @return whether first run is considered to have completed
	 */
	private boolean determineFirstRunCompletedBasedOnOtherFactors() {
		// Any move from the default counts, backwards as well: if the default parses to 1 and the
		// stored position is 4 or 0, the result is true.
		return currentLesson() != NumberUtils.toInt(context().getString(R.string.sequencePositionDefault));
	}
	
	public boolean isUsingKeyboardInteraction() {
		String interactionMode = AndroidUtils.getPreference(PrefsConstants.INTERACTION_MODE, 
				R.string.learningSessionModeDefault, context());
		
		// Any stored mode other than the keyboard mode string, including an unknown one, counts as
		// not using the keyboard.
		return interactionMode.equals(context().getString(R.string.interactionModeKeyboard));
	}
	
	public CharacterGeneratorType lessonCharacterGeneratorType() {
		String generator = AndroidUtils.getPreference(PrefsConstants.LESSON_CHARACTER_GENERATOR, 
				R.string.lessonCharacterGeneratorDefault, context());
		// Compared in order against each generator's resource name; any other value, including the
		// favour-recent-and-difficult option itself, falls through to FAVOUR_RECENT_AND_DIFFICULT.
		if (generator.equals(context().getString(R.string.equalFrequencyCharacterGenerator))) {
			return CharacterGeneratorType.EQUAL_FREQ;
		} else if (generator.equals(context().getString(R.string.favourRecentCharacterGenerator))) {
			return CharacterGeneratorType.FAVOUR_RECENT;
		} else if (generator.equals(context().getString(R.string.favourDifficultCharacterGenerator))) {
			return CharacterGeneratorType.FAVOUR_DIFFICULT;
		} else {
			return CharacterGeneratorType.FAVOUR_RECENT_AND_DIFFICULT;
		}
	}
	
	public String difficultCharacters() {
		return AndroidUtils.getPreference(PrefsConstants.DIFFICULT_CHARACTERS, 
				R.string.difficultCharactersDefault, context());
	}
	
	public long lessonDurationMs() {
		return secondsPrefToMs(PrefsConstants.LESSON_DURATION_SECONDS, 
				R.string.lessonDurationSecondsDefault);
	}
	
	public int currentLesson() {
		// A missing or non-numeric value becomes 0 through NumberUtils.toInt.
		return NumberUtils.toInt(AndroidUtils.getPreference(PrefsConstants.SEQUENCE_POSITION,
				R.string.sequencePositionDefault, context()));
	}
	
	public void setCurrentLesson(int currentLesson){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// Written as text because currentLesson reads it as a string and parses it.
		prefsEditor.putString(PrefsConstants.SEQUENCE_POSITION, Integer.toString(currentLesson));
		// commit() writes to storage before returning.
		prefsEditor.commit();
	}
	
	public int wordsPerMinute() {
		return NumberUtils.toInt(AndroidUtils.getPreference(PrefsConstants.WORDS_PER_MINUTE, 
				R.string.wordsPerMinuteDefault, context()));
	}

	public boolean enableFarnsworthTiming(){
		return AndroidUtils.getBooleanPreference(PrefsConstants.ENABLE_FARNSWORTH_TIMING, 
				R.bool.enableFarnsworthTimingDefault, context());
	}

	public boolean shouldHighlightDifferences(){
		return AndroidUtils.getBooleanPreference(PrefsConstants.HIGHLIGHT_DIFFERENCES,
				R.bool.highlightDifferencesDefault, context());
	}

	public int farnsworthWpm(){
		return NumberUtils.toInt(AndroidUtils.getPreference(PrefsConstants.FARNSWORTH_WPM,
				R.string.farnsworthWpmDefault, context()));
	}

	/**
	 * Without Farnsworth timing the character speed equals the overall speed: with 20 wpm and a
	 * Farnsworth value of 10, this returns 10 when enabled and 20 when disabled.
	 */
	public int effectiveFarnsworthWpm(){
		if(enableFarnsworthTiming()){
			return farnsworthWpm();
		}
		return wordsPerMinute();
	}

    public int frequencyHertz() {
        return NumberUtils.toInt(AndroidUtils.getPreference(PrefsConstants.FREQUENCY_HERTZ, 
        		R.string.frequencyHertzDefault, context()));
    }
    
    public long startDelayMs() {
		return secondsPrefToMs(PrefsConstants.START_DELAY_SECONDS, 
				R.string.startDelaySecondsDefault);
    }
    
    public long endDelayMs() {
		return secondsPrefToMs(PrefsConstants.END_DELAY_SECONDS, 
				R.string.endDelaySecondsDefault);
    }
    
    /**
     * Both word lengths go through intPref, so an unparseable stored value yields 0.
     */
    public int minWordLength() {
		return intPref(PrefsConstants.MIN_WORD_LENGTH, 
				R.string.lessonMinWordLengthDefault);
    }
    
    public int maxWordLength() {
		return intPref(PrefsConstants.MAX_WORD_LENGTH, 
				R.string.lessonMaxWordLengthDefault);
    }
    
    public boolean showLessonOutput() {
    	return AndroidUtils.getBooleanPreference(PrefsConstants.SHOW_LESSON_OUTPUT, 
    			R.bool.showLessonOutputDefault, context());
    }

	public Set<MorseCharacterType> characterTypesIncluded() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context());

		// A missing key gives an empty set rather than a resource default, so no character types
		// are included until the preference is written.
		Set<String> typeStrings = prefs.getStringSet(PrefsConstants.CHARACTER_TYPES_INCLUDED, Collections.<String>emptySet());
		Set<MorseCharacterType> types = new HashSet<>();
		for (String typeString : typeStrings) {
			try {
				// Upper-cased with Locale.ROOT so a lower-case stored name still matches the enum
				// constant whatever the device locale.
				types.add(MorseCharacterType.valueOf(typeString.toUpperCase(Locale.ROOT)));
			} catch (Exception e) {
				//Skip stored values that no longer match a character type.
			}

		}
		// A new set on each call, so callers can change it without touching stored settings.
		return types;
	}
	
	public CharacterSequenceType characterSequenceType() {
    	String typeKey = AndroidUtils.getPreference(PrefsConstants.LESSON_CHARACTER_SEQUENCE_TYPE, 
    			R.string.lessonCharacterSequenceTypeDefault, context());
    	return CharacterSequenceType.findByPrefValue(typeKey, context());
	}
	
	public String customCharacterSequence() {
    	return AndroidUtils.getPreference(PrefsConstants.LESSON_CUSTOM_CHARACTER_SEQUENCE, 
    			R.string.lessonCustomCharacterSequenceDefault, context());
	}

	public KeyboardType keyboardType() {
    	String typeKey = AndroidUtils.getPreference(PrefsConstants.LESSON_KEYBOARD_TYPE, 
    			R.string.lessonKeyboardTypeDefault, context());
    	return KeyboardType.findByPrefValue(typeKey, context());
	}
	
	public CourseType lastCourseTypeCompleted() {
    	String courseTypeKey = PrefsUtils.getPreference(PrefsConstants.LAST_COURSE_TYPE_COMPLETED, 
    			CourseType.LESSON.prefValue(), context());
    	return CourseType.findByPrefValue(courseTypeKey);
	}
	
	/**
	 * Same name as the getter; passing a course type selects the write.
	 */
	public void lastCourseTypeCompleted(CourseType courseType) {
		PrefsUtils.setStringPreference(PrefsConstants.LAST_COURSE_TYPE_COMPLETED, 
				courseType.prefValue(), context());
	}

	public void practiceUserSpecifiedWords(String words) {
		PrefsUtils.setStringPreference(PrefsConstants.PRACTICE_USER_SPECIFIED_WORDS, words, context());
	}

	public String practiceUserSpecifiedWords() {
		return PrefsUtils.getPreference(PrefsConstants.PRACTICE_USER_SPECIFIED_WORDS, 
				R.string.practiceUserSpecifiedWordsDefault, context());
	}

	public boolean practiceIncludeUserSpecifiedWords() {
		// Defaults to true, while the other practice sources below default to false.
		return PrefsUtils.getBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_USER_SPECIFIED_WORDS, 
				true, context());
	}
	
	public void practiceIncludeUserSpecifiedWords(boolean includeUserSpecifiedWords) {
		PrefsUtils.setBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_USER_SPECIFIED_WORDS, 
				includeUserSpecifiedWords, context());
	}

	public boolean practiceIncludeCommonEnglishWords() {
		return PrefsUtils.getBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_COMMON_ENGLISH_WORDS, 
				false, context());
	}
	
	public void practiceIncludeCommonEnglishWords(boolean includeCommonEnglishWords) {
		PrefsUtils.setBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_COMMON_ENGLISH_WORDS, 
				includeCommonEnglishWords, context());
	}
	
	public boolean practiceIncludeCallSigns() {
		return PrefsUtils.getBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_CALL_SIGNS, 
				false, context());
	}
	
	public void practiceIncludeCallSigns(boolean includeCallSigns) {
		PrefsUtils.setBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_CALL_SIGNS, 
				includeCallSigns, context());
	}

	public boolean practiceIncludeQCodes() {
		return PrefsUtils.getBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_Q_CODES, false, context());
	}

	public void practiceIncludeQCodes(boolean qCodes) {
		PrefsUtils.setBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_Q_CODES, qCodes, context());
	}

	public boolean practiceIncludeCWAbbreviations() {
		return PrefsUtils.getBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_CW_ABBREVIATIONS, false, context());
	}

	public void practiceIncludeCWAbbreviations(boolean cwAbbreviations) {
		PrefsUtils.setBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_CW_ABBREVIATIONS, cwAbbreviations, context());
	}

	public boolean practiceIncludeUserFile() {
		return PrefsUtils.getBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_USER_FILE, false, context());
	}
	
	public void practiceIncludeUserFile(boolean includeUserFile) {
		PrefsUtils.setBooleanPreference(PrefsConstants.PRACTICE_INCLUDE_USER_FILE, includeUserFile, context());
	}
	
	public Uri practiceUserFileUri() {
		return UriUtils.parseSafely(PrefsUtils.getPreference(PrefsConstants.PRACTICE_USER_FILE_URI, "", context()));
	}
	
	public void practiceUserFileUri(String uri) {
		PrefsUtils.setStringPreference(PrefsConstants.PRACTICE_USER_FILE_URI, uri, context());
	}
	
	public MorseAudioKeyClickFilter keyClickFilter() {
		String keyClickFilterPref = AndroidUtils.getPreference(PrefsConstants.KEYCLICK_FILTER, 
				R.string.keyClickFilterDefault, context());
		return MorseAudioKeyClickFilter.findByPrefValue(keyClickFilterPref, context());
	}
	
	public NarrationMode narrationMode() {
		// Checked before the preference is read, so narration stays disabled whatever is stored
		// when the feature manager does not support it.
		if (!featureManager().supportsNarration()) {
			return NarrationMode.DISABLED;
		}
		String narrationModePref = AndroidUtils.getPreference(PrefsConstants.NARRATION_MODE, 
				R.string.narrationModeDefault, context());
		return NarrationMode.findByPrefValue(narrationModePref, context());
	}

	public NarrationLocation narrationLocation() {
		String narrationLocationPref = AndroidUtils.getPreference(PrefsConstants.NARRATION_LOCATION, 
				R.string.narrationLocationDefault, context());
		return NarrationLocation.findByPrefValue(narrationLocationPref, context());
	}

	public NarrationPronunciationUnitMode narrationPronunciationUnitMode() {
		String narrationPronunciationUnitMode = AndroidUtils.getPreference(PrefsConstants.NARRATION_PRONUNCIATION_UNIT_MODE, 
				R.string.narrationPronunciationUnitDefault, context());
		return NarrationPronunciationUnitMode.findByPrefValue(narrationPronunciationUnitMode, context());
	}
	
	public CharacterPronunciationStyle characterPronunciationStyle() {
		String narrationCharacterPronunciationStyle = AndroidUtils.getPreference(PrefsConstants.NARRATION_CHARACTER_PRONUNCIATION_STYLE, 
				R.string.narrationCharacterPronunciationStyleDefault, context());
		return CharacterPronunciationStyle.findByPrefValue(narrationCharacterPronunciationStyle, context());
	}

	public WordOrderPracticeMode wordOrderPracticeMode() {
		String wordOrderPracticeMode = AndroidUtils.getPreference(PrefsConstants.WORD_ORDER_PRACTICE_MODE, 
				R.string.wordOrderPracticeModeDefault, context());
		return WordOrderPracticeMode.findByPrefValue(wordOrderPracticeMode, context());
	}
	
	public PunctuationPracticeMode punctuationPracticeMode() {
		String punctuationPracticeMode = AndroidUtils.getPreference(PrefsConstants.PUNCTUATION_PRACTICE_MODE, 
				R.string.punctuationPracticeModeDefault, context());
		return PunctuationPracticeMode.findByPrefValue(punctuationPracticeMode, context());
	}

	public PhraseUnitMode phraseUnitMode() {
		String phraseUnitMode = AndroidUtils.getPreference(PrefsConstants.PHRASE_UNIT_MODE,
				R.string.phraseUnitPracticeModeDefault, context());
		return PhraseUnitMode.findByPrefValue(phraseUnitMode, context());
	}

	private FeatureManager featureManager() {
        // Looked up from the application object on each call rather than kept in a field.
        MorseApplication application = MorseApplication.morseApplication(context());
		return application.getFeatureManager();
	}
	
	public long narrationBeforeDelayMs() {
		return secondsPrefToMs(PrefsConstants.BEFORE_NARRATION_DELAY, 
				R.string.beforeNarrationDelaySecondsDefault);
	}

	public long narrationAfterDelayMs() {
		return secondsPrefToMs(PrefsConstants.AFTER_NARRATION_DELAY, 
				R.string.afterNarrationDelaySecondsDefault);
	}
	
	/**
	 * Shared by lesson duration, start and end delays and both narration delays; the stored value
	 * is seconds as text, and conversion is left to Utils.secondsToMs.
	 */
	private long secondsPrefToMs(String prefName, int defaultResourceId) {
		String timeInSeconds = AndroidUtils.getPreference(prefName, 
				defaultResourceId, context());
		
		long timeInMs = Utils.secondsToMs(timeInSeconds);
		return timeInMs;
	}
	
	public DisplayTheme displayTheme() {
		// When themes can't be switched, the default theme resource is used and the stored choice
		// is ignored.
		if(!featureManager().canSwitchThemes()){
			return DisplayTheme.findByPrefValue(context().getString(
					R.string.displayThemeDefault), context());
		}
		// Read through PrefsUtils, then mapped to a theme by DisplayTheme.findByPrefValue.
		return DisplayTheme.findByPrefValue(PrefsUtils.getPreference(PrefsConstants.DISPLAY_THEME,
				R.string.displayThemeDefault, context()), context());
	}

	private int intPref(String prefName, int defaultResourceId) {
		// Like currentLesson, a missing or non-numeric value becomes 0.
		return NumberUtils.toInt(AndroidUtils.getPreference(prefName,
				defaultResourceId, context()));
	}

	public LessonBackgroundMode lessonBackgroundMode() {
		String lessonBackgroundMode = AndroidUtils.getPreference(PrefsConstants.LESSON_BACKGROUND_MODE,
				R.string.lessonBackgroundModeDefault, context());
		return LessonBackgroundMode.findByPrefValue(lessonBackgroundMode, context());
	}
}
