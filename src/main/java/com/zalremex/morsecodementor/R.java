package com.zalremex.morsecodementor;

public final class R {
    private R() {}

    public static final class array {
        public static int displayTheme=0x7f020000;
        public static int displayThemeValues=0x7f020001;
        public static int frequencyHertz=0x7f020002;
        public static int frequencyHertzValues=0x7f020003;
        public static int keyClickFilter=0x7f020004;
        public static int keyClickFilterValues=0x7f020005;
        public static int learningSessionMode=0x7f020006;
        public static int learningSessionModeValues=0x7f020007;
        public static int lessonBackgroundMode=0x7f020008;
        public static int lessonBackgroundModeValues=0x7f020009;
        public static int lessonCharacterGenerator=0x7f02000a;
        public static int lessonCharacterGeneratorValues=0x7f02000b;
        public static int lessonCharacterSequenceType=0x7f02000c;
        public static int lessonCharacterSequenceTypeValues=0x7f02000d;
        public static int lessonCharacterTypesIncluded=0x7f02000e;
        public static int lessonCharacterTypesIncludedDefault=0x7f02000f;
        public static int lessonCharacterTypesIncludedValues=0x7f020010;
        public static int lessonDuration=0x7f020011;
        public static int lessonDurationValues=0x7f020012;
        public static int lessonKeyboardType=0x7f020013;
        public static int lessonKeyboardTypeValues=0x7f020014;
        public static int narrationCharacterPronunciationStyle=0x7f020015;
        public static int narrationCharacterPronunciationStyleValues=0x7f020016;
        public static int narrationLocation=0x7f020017;
        public static int narrationLocationValues=0x7f020018;
        public static int narrationMode=0x7f020019;
        public static int narrationModeValues=0x7f02001a;
        public static int narrationPronunciationUnitMode=0x7f02001b;
        public static int narrationPronunciationUnitModeValues=0x7f02001c;
        public static int phraseUnitPracticeMode=0x7f02001d;
        public static int phraseUnitPracticeModeValues=0x7f02001e;
        public static int punctuationPracticeMode=0x7f02001f;
        public static int punctuationPracticeModeValues=0x7f020020;
        public static int wordOrderPracticeMode=0x7f020021;
        public static int wordOrderPracticeModeValues=0x7f020022;

        private array() {}
    }
    public static final class bool {
        public static int enableFarnsworthTimingDefault=0x7f040004;
        public static int firstRunDefault=0x7f040005;
        public static int highlightDifferencesDefault=0x7f040006;
        public static int showLessonOutputDefault=0x7f040007;

        private bool() {}
    }
    public static final class color {
        public static int colorAccent=0x7f050028;
        public static int colorPrimary=0x7f050029;
        public static int colorPrimaryDark=0x7f05002a;
        public static int darkgray=0x7f05002d;
        public static int diffAddedInActual=0x7f05002e;
        public static int diffMissingInActual=0x7f05002f;
        public static int diffModified=0x7f050030;
        public static int notificationBarBackground=0x7f05004a;
        public static int textColorPrimary=0x7f050062;
        public static int white=0x7f050065;

        private color() {}
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f06004b;
        public static int activity_vertical_margin=0x7f06004c;
        public static int dialog_related_horizontal_gap=0x7f060054;
        public static int lesson_play_button_size=0x7f06005e;
        public static int play_character_size=0x7f060074;
        public static int result_icon_size=0x7f060075;
        public static int view_frame_size=0x7f06007e;
        public static int view_related_horizontal_gap=0x7f060081;
        public static int view_related_vertical_gap=0x7f060082;
        public static int view_vertical_gap=0x7f060083;

        private dimen() {}
    }
    public static final class drawable {
        public static int button_background=0x7f070054;
        public static int ic_character_diff_help=0x7f070058;
        public static int ic_clear_file=0x7f070059;
        public static int ic_help=0x7f07005a;
        public static int ic_logo=0x7f07005b;
        public static int ic_logo_notification=0x7f07005c;
        public static int ic_overview=0x7f07005d;
        public static int ic_pick_file=0x7f07005e;
        public static int ic_player_play=0x7f07005f;
        public static int ic_player_play_disabled=0x7f070060;
        public static int ic_player_stop=0x7f070061;
        public static int ic_player_stop_disabled=0x7f070062;
        public static int ic_results=0x7f070063;
        public static int ic_results_bad=0x7f070064;
        public static int ic_results_good=0x7f070065;
        public static int ic_settings=0x7f070066;
        public static int ic_stop_notification=0x7f070067;
        public static int ic_upgrade_to_pro_logo=0x7f070069;
        public static int play=0x7f07007d;
        public static int play_disabled=0x7f07007e;
        public static int play_selector=0x7f07007f;
        public static int player_play_selector=0x7f070080;
        public static int player_stop_selector=0x7f070081;

        private drawable() {}
    }
    public static final class id {
        public static int action_clear_file_permissions=0x7f08002f;
        public static int action_help=0x7f080033;
        public static int action_learning=0x7f080035;
        public static int action_list_file_permissions=0x7f080036;
        public static int action_practice=0x7f08003c;
        public static int action_settings=0x7f08003d;
        public static int action_settings_text=0x7f08003e;
        public static int characterDiffHelpContent=0x7f08004f;
        public static int characterDisplayName=0x7f080050;
        public static int characterMorseCode=0x7f080051;
        public static int characterPlayButton=0x7f080052;
        public static int customisePracticeClearUserFile=0x7f08005c;
        public static int customisePracticeIncludeCWAbbreviations=0x7f08005d;
        public static int customisePracticeIncludeCallSigns=0x7f08005e;
        public static int customisePracticeIncludeCommonEnglishWords=0x7f08005f;
        public static int customisePracticeIncludeFile=0x7f080060;
        public static int customisePracticeIncludeQCodes=0x7f080061;
        public static int customisePracticeIncludeUserSpecifiedWords=0x7f080062;
        public static int customisePracticePickUserFile=0x7f080063;
        public static int customisePracticeUserFile=0x7f080064;
        public static int customisePracticeUserSpecifiedWords=0x7f080065;
        public static int elapsedTimer=0x7f08006b;
        public static int gotoNextModule=0x7f080074;
        public static int helpText=0x7f080076;
        public static int lessonOverviewButtonBar=0x7f080080;
        public static int lessonOverviewCharactersGrid=0x7f080081;
        public static int lessonOverviewChooseLesson=0x7f080082;
        public static int lessonOverviewInstructions=0x7f080083;
        public static int lessonOverviewObjectiveIntro=0x7f080084;
        public static int lessonOverviewOverviewIntro=0x7f080085;
        public static int lessonOverviewStartLesson=0x7f080086;
        public static int lessonOverviewStatusMessage=0x7f080087;
        public static int lessonOverviewSwitchToPractice=0x7f080088;
        public static int menu_dev_tools=0x7f08008f;
        public static int morseKeyboard=0x7f080092;
        public static int practiceOverviewButtonBar=0x7f08009b;
        public static int practiceOverviewContentOverview=0x7f08009c;
        public static int practiceOverviewCustomise=0x7f08009d;
        public static int practiceOverviewIntroduction=0x7f08009e;
        public static int practiceOverviewPreviewGrid=0x7f08009f;
        public static int practiceOverviewStartPractice=0x7f0800a0;
        public static int practiceOverviewStatusMessage=0x7f0800a1;
        public static int practiceOverviewSwitchToLesson=0x7f0800a2;
        public static int practiceResultsPractice=0x7f0800a3;
        public static int repeatSession=0x7f0800ab;
        public static int resultAccuracy=0x7f0800ac;
        public static int resultDisplayName=0x7f0800ad;
        public static int resultRating=0x7f0800ae;
        public static int resultsAccuracy=0x7f0800af;
        public static int resultsCharacterResultsLabel=0x7f0800b0;
        public static int resultsCharacters=0x7f0800b1;
        public static int resultsConclusion=0x7f0800b2;
        public static int resultsInputOutputComparisonHelp=0x7f0800b3;
        public static int resultsOverview=0x7f0800b4;
        public static int resultsSessionInput=0x7f0800b5;
        public static int resultsSessionInputLabel=0x7f0800b6;
        public static int resultsSessionOutput=0x7f0800b7;
        public static int resultsSessionOutputLabel=0x7f0800b8;
        public static int resultsSummary=0x7f0800b9;
        public static int resultsViewInputOutput=0x7f0800ba;
        public static int sessionButtonBar=0x7f0800cd;
        public static int sessionEnteredCharacters=0x7f0800ce;
        public static int sessionEnteredCharactersContainer=0x7f0800cf;
        public static int sessionInputLabel=0x7f0800d0;
        public static int sessionMainLayout=0x7f0800d1;
        public static int sessionSummary=0x7f0800d2;
        public static int startSession=0x7f0800dd;
        public static int stopSession=0x7f0800df;
        public static int trackedResultsContainer=0x7f0800fa;
        public static int transmittedCharacters=0x7f0800fb;
        public static int transmittedCharactersContainer=0x7f0800fc;
        public static int transmittedCharactersLabel=0x7f0800fd;
        public static int wordPreviewPlayButton=0x7f08010d;
        public static int wordPreviewWord=0x7f08010e;

        private id() {}
    }
    public static final class integer {
        public static int practiceUserSpecifiedWordsHeight=0x7f090004;

        private integer() {}
    }
    public static final class layout {
        public static int activity_help=0x7f0a001c;
        public static int activity_learning_session=0x7f0a001d;
        public static int activity_lesson_module_overview=0x7f0a001e;
        public static int activity_lesson_session_results=0x7f0a001f;
        public static int activity_practice_overview=0x7f0a0020;
        public static int activity_practice_session_results=0x7f0a0021;
        public static int character_result=0x7f0a0024;
        public static int layout_character_diff_help=0x7f0a0026;
        public static int layout_common_session_results=0x7f0a0027;
        public static int layout_customise_practice_dialog=0x7f0a0028;
        public static int layout_diff_transmitted_entered=0x7f0a0029;
        public static int layout_vertical_separator=0x7f0a002b;
        public static int morse_character_preview_item=0x7f0a002f;
        public static int word_preview_item=0x7f0a0043;

        private layout() {}
    }
    public static final class menu {
        public static int main_action_bar_menu=0x7f0b0000;

        private menu() {}
    }
    public static final class raw {
        public static int help=0x7f0c0000;
        public static int session_diff_help=0x7f0c0002;

        private raw() {}
    }
    public static final class string {
        public static int action_help=0x7f0d0027;
        public static int action_overview=0x7f0d0028;
        public static int action_results=0x7f0d0029;
        public static int action_settings=0x7f0d002a;
        public static int action_words_practice=0x7f0d002b;
        public static int afterNarrationDelaySecondsDefault=0x7f0d002c;
        public static int appRatingPrompt=0x7f0d002d;
        public static int app_name=0x7f0d002e;
        public static int beforeNarrationDelaySecondsDefault=0x7f0d002f;
        public static int custom_file_summary_customise=0x7f0d0030;
        public static int custom_words_summary_customise=0x7f0d0031;
        public static int customise_practice_intro=0x7f0d0032;
        public static int difficultCharactersDefault=0x7f0d0033;
        public static int displayThemeDark=0x7f0d0034;
        public static int displayThemeDefault=0x7f0d0035;
        public static int displayThemeLight=0x7f0d0036;
        public static int displayThemeSystem=0x7f0d0037;
        public static int endDelaySecondsDefault=0x7f0d0038;
        public static int enteredCharactersLabel=0x7f0d0039;
        public static int equalFrequencyCharacterGenerator=0x7f0d003a;
        public static int farnsworthWpmDefault=0x7f0d003b;
        public static int favourDifficultCharacterGenerator=0x7f0d003c;
        public static int favourRecentAndDifficultCharacterGenerator=0x7f0d003d;
        public static int favourRecentCharacterGenerator=0x7f0d003e;
        public static int frequencyHertzDefault=0x7f0d003f;
        public static int interactionModeKeyboard=0x7f0d0040;
        public static int interactionModeNone=0x7f0d0041;
        public static int keyClickFilterDefault=0x7f0d0042;
        public static int keyClickFilterRetainClicks=0x7f0d0043;
        public static int keyClickFilterSmoothAwayClicks=0x7f0d0044;
        public static int learningSessionModeDefault=0x7f0d0046;
        public static int lessonBackgroundModeBackground=0x7f0d0047;
        public static int lessonBackgroundModeDefault=0x7f0d0048;
        public static int lessonBackgroundModeForegroundOnly=0x7f0d0049;
        public static int lessonCharacterGeneratorDefault=0x7f0d004a;
        public static int lessonCharacterSequenceTypeCustomCharacterSequence=0x7f0d004b;
        public static int lessonCharacterSequenceTypeDefault=0x7f0d004c;
        public static int lessonCharacterSequenceTypeKochDefault=0x7f0d004d;
        public static int lessonCustomCharacterSequenceDefault=0x7f0d004e;
        public static int lessonDurationSecondsDefault=0x7f0d004f;
        public static int lessonKeyboardTypeAppQwerty=0x7f0d0050;
        public static int lessonKeyboardTypeAppQwertz=0x7f0d0051;
        public static int lessonKeyboardTypeDefault=0x7f0d0052;
        public static int lessonKeyboardTypeDevice=0x7f0d0053;
        public static int lessonMaxWordLengthDefault=0x7f0d0054;
        public static int lessonMinWordLengthDefault=0x7f0d0055;
        public static int lessonOverviewInstructions=0x7f0d0056;
        public static int lessonOverviewObjective=0x7f0d0057;
        public static int lessonPreferencesCategory=0x7f0d0058;
        public static int narrationCharacterPronunciationEnglishAlphabet=0x7f0d0059;
        public static int narrationCharacterPronunciationITUPhoneticAlphabet=0x7f0d005a;
        public static int narrationCharacterPronunciationStyleDefault=0x7f0d005b;
        public static int narrationLocationAfterWord=0x7f0d005c;
        public static int narrationLocationBeforeAfterWord=0x7f0d005d;
        public static int narrationLocationBeforeWord=0x7f0d005e;
        public static int narrationLocationDefault=0x7f0d005f;
        public static int narrationModeDefault=0x7f0d0060;
        public static int narrationModeDisabled=0x7f0d0061;
        public static int narrationModeEnabled=0x7f0d0062;
        public static int narrationPronunciationUnitCharacterByCharacter=0x7f0d0063;
        public static int narrationPronunciationUnitDefault=0x7f0d0064;
        public static int narrationPronunciationUnitWholeWord=0x7f0d0065;
        public static int notificationPermissionRationale=0x7f0d0066;
        public static int otherLessonPreferencesCategory=0x7f0d0067;
        public static int phraseUnitPracticeModeDefault=0x7f0d0068;
        public static int phraseUnitPracticeModeSentences=0x7f0d0069;
        public static int phraseUnitPracticeModeWords=0x7f0d006a;
        public static int practiceIntroduction=0x7f0d006b;
        public static int practicePreferencesCategory=0x7f0d006c;
        public static int practiceResultsSummary=0x7f0d006d;
        public static int practiceUserSpecifiedWordsDefault=0x7f0d006e;
        public static int punctuationPracticeModeDefault=0x7f0d0075;
        public static int punctuationPracticeModeKeep=0x7f0d0076;
        public static int punctuationPracticeModeRemove=0x7f0d0077;
        public static int resultsAccuracy=0x7f0d0078;
        public static int resultsCharacterResultsLabel=0x7f0d0079;
        public static int resultsConclusionEndOfSequence=0x7f0d007a;
        public static int resultsSessionInputLabel=0x7f0d007b;
        public static int resultsSessionOutputLabel=0x7f0d007c;
        public static int resultsSummaryFailed=0x7f0d007d;
        public static int resultsSummaryNoInteraction=0x7f0d007e;
        public static int resultsSummaryPassed=0x7f0d007f;
        public static int sequencePositionDefault=0x7f0d0081;
        public static int startDelaySecondsDefault=0x7f0d0082;
        public static int title_activity_help=0x7f0d0084;
        public static int title_activity_koch_overview=0x7f0d0085;
        public static int title_activity_learning_session=0x7f0d0086;
        public static int title_activity_lesson_session_results=0x7f0d0087;
        public static int title_activity_lesson_settings=0x7f0d0088;
        public static int title_activity_practice_overview=0x7f0d0089;
        public static int title_activity_practice_session_results=0x7f0d008a;
        public static int transmissionPreferencesCategory=0x7f0d008b;
        public static int transmittedCharactersLabel=0x7f0d008c;
        public static int wordOrderPracticeModeDefault=0x7f0d008d;
        public static int wordOrderPracticeModeInOrder=0x7f0d008e;
        public static int wordOrderPracticeModeRandom=0x7f0d008f;
        public static int wordsPerMinuteDefault=0x7f0d0090;

        private string() {}
    }
    public static final class style {
        public static int ActionButton=0x7f0e0000;
        public static int AppBaseTheme=0x7f0e0006;
        public static int AppTheme=0x7f0e0008;
        public static int CustomisePracticeHeader=0x7f0e00a5;
        public static int CustomisePracticeSelectionToggle=0x7f0e00a6;
        public static int CustomisePracticeSummary=0x7f0e00a7;
        public static int DialogTextAppearance=0x7f0e00a8;
        public static int MainButtonBar=0x7f0e00aa;
        public static int MainButtonBarButton=0x7f0e00ab;
        public static int MainButtonBarButtonNotProminent=0x7f0e00ac;
        public static int NotificationBarText=0x7f0e00ad;
        public static int NotificationCommonActionButton=0x7f0e00ae;
        public static int PopupWindow=0x7f0e00b9;

        private style() {}
    }
    public static final class xml {
        public static int morse_keyboard_qwerty=0x7f100000;
        public static int morse_keyboard_qwertz=0x7f100001;
        public static int preferences=0x7f100002;

        private xml() {}
    }
}
