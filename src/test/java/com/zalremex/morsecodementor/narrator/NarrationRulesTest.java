/*
 * Checks narration in three layers. First, the phrases MorseWord.narrationPhrases produces for
 * each unit mode and character style. Second, the order and delays MorseSpeechNarrator gives a
 * SpeechEngine around one word, recorded by a stub engine. Third, how the default narrator built
 * by DefaultWordNarratorFactory reports a failed start under Robolectric's TextToSpeech shadow.
 */
package com.zalremex.morsecodementor.narrator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.morse.MorseString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the narrator says for a word, and when, under each narration setting. */
@RunWith(RobolectricTestRunner.class)
public class NarrationRulesTest {

    /**
     * Flagged true, the lowercase word is spoken as "KM" in whole-word mode, with "." as
     * "Fullstop". The code word, flagged false, is spelled out even in whole-word mode.
     */
    private static final MorseWord ENGLISH_WORD = new MorseWord(new MorseString("km."), true);
    private static final MorseWord CODE_WORD = new MorseWord(new MorseString("KM"), false);

    @Test
    public void phrasesFollowTheUnitAndTheCharacterStyle() {
        assertEquals(Arrays.asList("KM", "Fullstop"), ENGLISH_WORD.narrationPhrases(
                NarrationPronunciationUnitMode.WHOLE_WORD, CharacterPronunciationStyle.ITU_PHONETIC_ALPHABET));
        assertEquals(Arrays.asList("Kilo", "Mike", "Fullstop"), ENGLISH_WORD.narrationPhrases(
                NarrationPronunciationUnitMode.CHARACTER_BY_CHARACTER, CharacterPronunciationStyle.ITU_PHONETIC_ALPHABET));
        assertEquals(Arrays.asList("K", "M"), CODE_WORD.narrationPhrases(
                NarrationPronunciationUnitMode.WHOLE_WORD, CharacterPronunciationStyle.ENGLISH_ALPHABET));
        // A prosign is spoken as "Prohsign" followed by its letters, even in whole-word mode.
        assertEquals(Arrays.asList("Prohsign", "B", "T"), new MorseWord(new MorseString("<BT>"), true).narrationPhrases(
                NarrationPronunciationUnitMode.WHOLE_WORD, CharacterPronunciationStyle.ITU_PHONETIC_ALPHABET));
    }

    /** Narrates one word and records what the speech engine is asked to say, with its delays. */
    private static List<String> narrate(NarrationLocation location, boolean firstWord) {
        // Entries read "beforeDelay [phrases] afterDelay". The marker "morse" is added between the
        // before and after calls to show on which side of the word each utterance falls.
        final List<String> said = new ArrayList<>();
        SpeechEngine engine = new SpeechEngine() {
            @Override
            public void initialise(WordNarratorCallback callback) {
            }

            @Override
            public void speak(List<String> phrases, SpeechEngineConfiguration configuration) {
                said.add(configuration.beforeSpeechDelayMs() + " " + phrases + " " + configuration.afterSpeechDelayMs());
            }

            @Override
            public void shutdown() {
            }
        };
        // The 300 and 500 are the delays the assertions see. The after-delay is always 500. The
        // before-delay is 300, except 0 for a first word narrated before, and also 0 for the
        // before part of NARRATE_BEFORE_AFTER.
        MorseSpeechNarrator narrator = new MorseSpeechNarrator(engine, new WordNarratorConfiguration(location,
                NarrationPronunciationUnitMode.WHOLE_WORD, CharacterPronunciationStyle.ITU_PHONETIC_ALPHABET, 300, 500));
        narrator.narrateBeforeWord(ENGLISH_WORD, firstWord);
        said.add("morse");
        narrator.narrateAfterWord(ENGLISH_WORD, firstWord);
        return said;
    }

    @Test
    public void theLocationSetsWhenTheWordIsSpokenAndTheDelaysAroundIt() {
        assertEquals(Arrays.asList("0 [KM, Fullstop] 500", "morse"), narrate(NarrationLocation.NARRATE_BEFORE, true));
        assertEquals(Arrays.asList("300 [KM, Fullstop] 500", "morse"), narrate(NarrationLocation.NARRATE_BEFORE, false));
        assertEquals(Arrays.asList("morse", "300 [KM, Fullstop] 500"), narrate(NarrationLocation.NARRATE_AFTER, false));
        assertEquals(Arrays.asList("0 [KM, Fullstop] 500", "morse", "300 [KM, Fullstop] 500"),
                narrate(NarrationLocation.NARRATE_BEFORE_AFTER, false));
    }

    @Test
    public void anEngineWithNoEnglishVoiceReportsOnlyTheFailure() {
        // Narration is enabled so that the factory builds a narrator backed by TextToSpeech, whose
        // shadow this test can reach.
        AppRun.prefs("narrationMode", "Enabled");
        WordNarrator narrator = new DefaultWordNarratorFactory(AppRun.app(), AppRun.app().getPrefsManager()).buildNarrator();
        final List<String> outcomes = new ArrayList<>();
        narrator.initialise(new WordNarratorCallback() {
            @Override
            public void initialised() {
                outcomes.add("initialised");
            }

            @Override
            public void failedToInitialise(String reason) {
                outcomes.add(reason);
            }
        });

        // The init listener is called by hand with SUCCESS. The outcome is still a failure
        // carrying LANG_NOT_SUPPORTED, and initialised is not recorded.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals(Arrays.asList("Status code " + TextToSpeech.LANG_NOT_SUPPORTED), outcomes);
    }
}
