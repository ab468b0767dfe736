/*
 * Key names under which the app's settings are stored in the default shared preferences;
 * PrefsManager reads and writes them. The string values, not the constant names, identify stored
 * data, so changing a value leaves any setting saved under the old key unread.
 */
package com.zalremex.morsecodementor;

/**
 * PrefsConstants contains constants (other than defaults which are specified in strings.xml) for
 * the preferences used by the application.
 */
public class PrefsConstants {
    public static final String LESSON_CHARACTER_GENERATOR = "lessonCharacterGenerator";
    /**
     * Stored as seconds in text form; PrefsManager turns it into milliseconds, as it does for the
     * start, end and narration delays.
     */
    public static final String LESSON_DURATION_SECONDS = "lessonDurationSeconds";
    /**
     * Holds the current lesson index as a string, which PrefsManager parses to an int and writes
     * back as text.
     */
    public static final String SEQUENCE_POSITION = "sequencePosition";
    public static final String WORDS_PER_MINUTE = "wordsPerMinute";
    public static final String FARNSWORTH_WPM = "farnsworthWpm";
    public static final String ENABLE_FARNSWORTH_TIMING = "enableFarnsworthTiming";
    public static final String START_DELAY_SECONDS = "startDelaySeconds";
    public static final String END_DELAY_SECONDS = "endDelaySeconds";
    public static final String FIRST_RUN = "firstRun";
    public static final String FREQUENCY_HERTZ = "frequencyHertz";
    public static final String LESSON_CHARACTER_SEQUENCE_TYPE = "lessonCharacterSequenceType";
    public static final String LESSON_CUSTOM_CHARACTER_SEQUENCE = "lessonCustomCharacterSequence";
    /**
     * The stored key differs from the constant name and holds a string set of character type names
     * rather than a single string.
     */
    public static final String CHARACTER_TYPES_INCLUDED = "lessonCharacterTypesIncluded";
    public static final String DIFFICULT_CHARACTERS = "difficultCharacters";
    public static final String MAX_WORD_LENGTH = "lessonMaxWordLength";
    public static final String MIN_WORD_LENGTH = "lessonMinWordLength";
    public static final String LESSON_KEYBOARD_TYPE = "lessonKeyboardType";
    /**
     * The stored key is "learningSessionMode"; its value is compared against the keyboard
     * interaction mode string.
     */
    public static final String INTERACTION_MODE = "learningSessionMode";
    public static final String SHOW_LESSON_OUTPUT = "showLessonOutput";
    public static final String LESSON_BACKGROUND_MODE = "lessonBackgroundMode";
    /**
     * Practice word sources follow: the user's own word list and a series of include flags, each a
     * boolean read with a hard-coded default in PrefsManager.
     */
    public static final String PRACTICE_USER_SPECIFIED_WORDS = "practiceUserSpecifiedWords";
    public static final String PRACTICE_INCLUDE_USER_SPECIFIED_WORDS = "practiceIncludeUserSpecifiedWords";
    public static final String PRACTICE_INCLUDE_COMMON_ENGLISH_WORDS = "practiceIncludeCommonEnglishWords";
    public static final String PRACTICE_INCLUDE_CALL_SIGNS = "practiceIncludeCallSigns";
    public static final String PRACTICE_INCLUDE_Q_CODES = "practiceIncludeQCodes";
    public static final String PRACTICE_INCLUDE_CW_ABBREVIATIONS = "practiceIncludeCWAbbreviations";
    public static final String PRACTICE_INCLUDE_USER_FILE = "practiceIncludeUserFile";
    /**
     * Holds the chosen file location as URI text, parsed back by PrefsManager.
     */
    public static final String PRACTICE_USER_FILE_URI = "practiceUserFileUri";
    public static final String KEYCLICK_FILTER = "keyClickFilter";
    public static final String NARRATION_MODE = "narrationMode";
    public static final String NARRATION_LOCATION = "narrationLocation";
    public static final String NARRATION_PRONUNCIATION_UNIT_MODE = "narrationPronunciationUnitMode";
    public static final String BEFORE_NARRATION_DELAY = "beforeNarrationDelaySeconds";
    public static final String AFTER_NARRATION_DELAY = "afterNarrationDelaySeconds";
    public static final String NARRATION_CHARACTER_PRONUNCIATION_STYLE = "narrationCharacterPronunciationStyle";
    public static final String WORD_ORDER_PRACTICE_MODE = "wordOrderPracticeMode";
    public static final String PUNCTUATION_PRACTICE_MODE = "punctuationPracticeMode";
    public static final String PHRASE_UNIT_MODE = "phraseUnitPracticeMode";
    /**
     * Holds a CourseType pref value; reads fall back to the lesson course type when it is unset.
     */
    public static final String LAST_COURSE_TYPE_COMPLETED = "lastCourseTypeCompleted";
    public static final String DISPLAY_THEME = "displayTheme";
    public static final String HIGHLIGHT_DIFFERENCES = "highlightDifferences";
}
