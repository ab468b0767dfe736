/*
 * Checks what each practice word source yields: user text under the order, unit and punctuation
 * settings, the in-order and random pickers, generated call signs, and the weighted common English
 * word list. The user-text case goes through the practice course manager's active module preview,
 * while the other cases call pickers and generators directly.
 */
package com.zalremex.morsecodementor.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.course.CourseManager;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.NullModuleManager;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.narrator.CharacterPronunciationStyle;
import com.zalremex.morsecodementor.narrator.NarrationPronunciationUnitMode;
import com.zalremex.morsecodementor.picker.ItemPicker;
import com.zalremex.morsecodementor.picker.ItemPickerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** What each practice source gives, under the practice settings. */
@RunWith(RobolectricTestRunner.class)
public class PracticeSourceRulesTest {

    /**
     * Sets the same two-line user text each time and applies the given settings on top of it, then
     * starts the practice module and returns its preview words as Morse strings.
     */
    private static List<String> userWordsPreview(String... settings) {
        AppRun.prefs("practiceUserSpecifiedWords", "Hello, world.\nHello again!");
        AppRun.prefs(settings);
        CourseManager courseManager = AppRun.app().practiceCourseManager();
        courseManager.startModule();
        // The module becomes active only after startModule returns, so this waits until the active
        // module is no longer the NullModuleManager before reading the preview.
        AppRun.settle(() -> !(courseManager.activeModule() instanceof NullModuleManager));
        List<String> words = new ArrayList<>();
        for (MorseWord word : courseManager.activeModule().previewWords()) {
            words.add(word.morseString().asString());
        }
        return words;
    }

    @Test
    public void userWordsFollowTheUnitOrderAndPunctuationSettings() {
        assertEquals(List.of("HELLO", "WORLD", "HELLO", "AGAIN"), userWordsPreview("wordOrderPracticeMode", "In order"));
        // In random order the preview lists HELLO once, so repeated words collapse to a single
        // entry.
        assertEquals(List.of("HELLO", "WORLD", "AGAIN"), userWordsPreview("wordOrderPracticeMode", "Random"));
        assertEquals(List.of("HELLO,", "WORLD.", "HELLO", "AGAIN!"),
                userWordsPreview("wordOrderPracticeMode", "In order", "punctuationPracticeMode", "Keep"));
        // Sentence units keep each line whole, and Remove drops the comma, the full stop and the
        // exclamation mark.
        assertEquals(List.of("HELLO WORLD", "HELLO AGAIN"),
                userWordsPreview("phraseUnitPracticeMode", "Sentences (one a line)", "punctuationPracticeMode", "Remove"));
    }

    @Test
    public void inOrderPicksFollowTheListAndRandomPicksReachEveryWord() {
        List<String> words = List.of("QRL?", "QRS", "QTH", "QSL");
        ItemPicker<String> inOrder = ItemPickerUtils.selectBestItemPicker(words, WordOrderPracticeMode.ORIGINAL_ORDER);
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            picked.add(inOrder.pick());
        }
        // The fifth pick wraps round to the start of the list.
        assertEquals(List.of("QRL?", "QRS", "QTH", "QSL", "QRL?"), picked);

        ItemPicker<String> random = ItemPickerUtils.selectBestItemPicker(words, WordOrderPracticeMode.RANDOM_ORDER);
        Set<String> seen = new HashSet<>();
        // There are 200 picks over four words: under uniform picking, the chance of never seeing a
        // given word is 0.75^200, about 1e-25.
        for (int i = 0; i < 200; i++) {
            seen.add(random.pick());
        }
        assertEquals(new HashSet<>(words), seen);
    }

    @Test
    public void callSignsHaveAPrefixADigitAndASuffix() {
        WordGenerator callSigns = new CallSignWordGenerator();
        for (int i = 0; i < 300; i++) {
            String callSign = callSigns.generateWord().morseString().asString();
            // The prefix is a letter other than Q, such a letter followed by a letter or a digit
            // from 2 to 9, or a digit from 2 to 9 followed by a letter; then come one digit and
            // one to three letters, so W1AW matches.
            assertTrue(callSign, callSign.matches("([A-PR-Z]|[A-PR-Z][A-Z2-9]|[2-9][A-Z])[0-9][A-Z]{1,3}"));
        }
    }

    @Test
    public void commonEnglishWordsFavourTheMostCommonAndAreSpokenWhole() throws Exception {
        AssetsStreamSource source = new AssetsStreamSource(AppRun.context().getAssets(), "common-english-words-1000.csv");
        WordGenerator generator = new CommonEnglishWordsGeneratorFactory(source).call();
        List<MorseWord> all = generator.generatePreview();
        assertEquals(1000, all.size());

        int top150 = 0;
        int last200 = 0;
        for (int i = 0; i < 2000; i++) {
            MorseWord word = generator.generateWord();
            int rank = all.indexOf(word);
            top150 += rank < 150 ? 1 : 0;
            last200 += rank >= 800 ? 1 : 0;
            assertEquals(List.of(word.morseString().asString()), word.narrationPhrases(
                    NarrationPronunciationUnitMode.WHOLE_WORD, CharacterPronunciationStyle.ITU_PHONETIC_ALPHABET));
        }
        // Uniform picks over 1000 words would give about 300 of the 2000 in the top 150 and 400 in
        // the last 200. Requiring more than four times the latter therefore demands a strong lean
        // toward common words.
        assertTrue(top150 + " vs " + last200, top150 > 4 * last200);
    }
}
