/*
 * Builds the practice-mode word generator by turning each content source enabled in a practice
 * configuration into its own generator and combining them in a PracticeWordGenerator.
 * buildWordGenerator checks the flags in a fixed order, wraps each source in a Callable and runs
 * it at once through addWordGenerator. User content takes word order, pronunciation and
 * punctuation settings from PrefsManager, while the built-in lists use fixed settings. Both kinds
 * end in listBasedWordGenerator, and an exception from any source aborts the whole build.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.morsecodementor.documents.DocumentExtension;
import com.zalremex.morsecodementor.documents.DocumentExtensionFactory;
import com.zalremex.morsecodementor.picker.ItemPicker;
import com.zalremex.morsecodementor.picker.ItemPickerUtils;
import com.zalremex.morsecodementor.utils.CollectionUtils;
import com.zalremex.smokyinklibrary.app.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

public class PracticeWordGeneratorFactory implements WordGeneratorFactory {
    
    private InputStreamSource commonEnglishWordsSource;
    private WordSource qCodesWordsSource;
    private WordSource cwAbbreviationsWordsSource;
    private DocumentExtensionFactory documentFactory;
    /**
     * Read on every build, so preference changes reach the next generator without building a new
     * factory.
     */
    private PrefsManager prefsManager;

    public PracticeWordGeneratorFactory(
            InputStreamSource commonEnglishWordsSource, 
            WordSource qCodesWordsSource,
            WordSource cwAbbreviationsWordsSource,
            DocumentExtensionFactory documentFactory,
            PrefsManager prefsManager) {
        
        this.commonEnglishWordsSource = commonEnglishWordsSource;
        this.qCodesWordsSource = qCodesWordsSource;
        this.cwAbbreviationsWordsSource = cwAbbreviationsWordsSource;
        this.documentFactory = documentFactory;
        this.prefsManager = prefsManager;
    }
    
    @Override
    public WordGenerator buildWordGenerator(ModuleConfiguration configuration) throws Exception {
        // The cast means only a PracticeModuleConfiguration works here; any other
        // ModuleConfiguration fails with a ClassCastException before any source is built.
        PracticeModuleConfiguration practiceConfiguration = (PracticeModuleConfiguration)configuration;

        // Filled in flag order: typed words, custom file, call signs, Q codes, CW abbreviations,
        // common English words. For example, with only Q codes and call signs enabled, the list is
        // [call signs, Q codes].
        List<WordGenerator> wordGenerators = new ArrayList<>();
        
        if (practiceConfiguration.includeUserSpecifiedWords()) {
            addWordGenerator(new UserSpecifiedWordsGenatorCallable(practiceConfiguration), wordGenerators);
        }

        if (practiceConfiguration.includeUserFile()) {
            addWordGenerator(new UserFileWordGeneratorCallable(practiceConfiguration), wordGenerators);
        }

        if (practiceConfiguration.includeCallSigns()) {
            addWordGenerator(new CallSignGeneratorCallable(), wordGenerators);
        }

        if (practiceConfiguration.includeQCodes()) {
            addWordGenerator(new QCodeGeneratorCallable(), wordGenerators);
        }
        
        if (practiceConfiguration.includeCWAbbreviations()) {
            addWordGenerator(new CWAbbreviationsGeneratorCallable(), wordGenerators);
        }

        if (practiceConfiguration.includeCommonEnglishWords()) {
            addWordGenerator(new CommonEnglishWordsGeneratorFactory(commonEnglishWordsSource), wordGenerators);
        }
        
        // Checked after all flags, so a configuration with nothing enabled gets one user-facing
        // message instead of an empty combined generator.
        validatePracticeConfiguration(wordGenerators);
        
        return new PracticeWordGenerator(wordGenerators);
    }

    private void validatePracticeConfiguration(List<WordGenerator> wordGenerators) {
        if (wordGenerators.isEmpty()) {
            throw new IllegalArgumentException("There is no practice content selected. Select some content from the Customise section");
        }
    }

    /**
     * The callable runs immediately on the calling thread; its exception is not caught here, so
     * the remaining sources are never built.
     */
    private void addWordGenerator(Callable<WordGenerator> customWordSourceCallable, List<WordGenerator> wordGenerators) throws Exception {
        WordGenerator generator = customWordSourceCallable.call();
        wordGenerators.add(generator);
    }
    
    /**
     * For user-supplied text, word order, whole-word pronunciation and punctuation handling all
     * come from the current preferences.
     */
    private WordGenerator customWordsGenerator(WordSource wordSource) throws Exception {
        boolean shouldPronounceAsWholeWords = prefsManager.narrationPronunciationUnitMode().shouldPronounceCustomWordsAsWholeWords();
        return listBasedWordGenerator(
                wordSource, 
                prefsManager.wordOrderPracticeMode(),
                shouldPronounceAsWholeWords,
                prefsManager.punctuationPracticeMode());
    }

    /**
     * Built-in lists ignore the user's practice preferences, so they behave the same whatever
     * those preferences are.
     */
    private WordGenerator systemSuppliedWordGenerator(WordSource wordSource) throws Exception {
        return listBasedWordGenerator(
                wordSource,
                WordOrderPracticeMode.RANDOM_ORDER, //System supplied (non-user supplied) words always in random order
                false,  //System supplied words are not pronounced as whole words
                PunctuationPracticeMode.KEEP_PUNCTUATION //Punctuation is always kept
        );
    }

    private WordGenerator listBasedWordGenerator(
            WordSource wordSource, 
            WordOrderPracticeMode wordOrderPracticeMode,
            boolean shouldPronounceAsWholeWords,
            PunctuationPracticeMode punctuationPracticeMode)
    throws Exception {
        // A new extractor per call, so each source is parsed with its own pronunciation and
        // punctuation settings.
        MorseWordExtractor morseWordExtractor = new MorseWordExtractor(
                shouldPronounceAsWholeWords,
                punctuationPracticeMode);
        List<MorseWord> morseWords = morseWordExtractor.extractWords(wordSource);
        // CollectionUtils.removeDuplicates is skipped only for ORIGINAL_ORDER, so a text played in
        // order keeps its repeated words; in every other mode the list is passed through it before
        // the picker is chosen.
        if (wordOrderPracticeMode != WordOrderPracticeMode.ORIGINAL_ORDER) {
            morseWords = CollectionUtils.removeDuplicates(morseWords);
        }
        // The picker is chosen from both the final word list and the order mode, then paired with
        // that same list.
        ItemPicker wordItemPicker = ItemPickerUtils.selectBestItemPicker(morseWords, wordOrderPracticeMode);
        LogUtils.debug("PracticeWordGeneratorFactory.listBasedWordGenerator, wordSource = " + wordSource
            + ", itemPicker = " + wordItemPicker);
        return new ListBasedWordGenerator(morseWords, wordItemPicker);
    }

    private WordGenerator callSignGenerator() {
        return new CallSignWordGenerator();
    }

    private WordGenerator userSpecifiedWordGenerator(String userSpecifiedWords) throws Exception {
        // The phrase unit mode decides how the word source splits the typed string into units.
        PhraseUnitMode phraseUnitMode = prefsManager.phraseUnitMode();
        WordSource stringBasedWordSource = new StringBasedWordSource(userSpecifiedWords, phraseUnitMode);
        return customWordsGenerator(stringBasedWordSource);
    }
    
    private class UserSpecifiedWordsGenatorCallable implements Callable<WordGenerator> {
        
        private final PracticeModuleConfiguration practiceConfiguration;

        public UserSpecifiedWordsGenatorCallable(PracticeModuleConfiguration practiceConfiguration) {
            this.practiceConfiguration = practiceConfiguration;
        }

        @Override
        public WordGenerator call() throws Exception {
            return userSpecifiedWordGenerator(practiceConfiguration.userSpecifiedWords());
        }
    }

    /**
     * Reads the user's custom file. A blank URI, a missing file and a file over 256000 bytes are
     * each rejected with a user-facing message before any words are read.
     */
    private class UserFileWordGeneratorCallable implements Callable<WordGenerator> {
        
        //Maximum size in bytes of the custom file
        private static final long FILE_SIZE_LIMIT = 256000;

        private final PracticeModuleConfiguration practiceConfiguration;
        
        public UserFileWordGeneratorCallable(PracticeModuleConfiguration practiceConfiguration) {
            this.practiceConfiguration = practiceConfiguration;
        }

        @Override
        public WordGenerator call() throws Exception {
            WordGenerator retVal;

            // Every failure goes through the permission check; if it does not match, the original
            // exception is rethrown unchanged.
            try {
                retVal = buildWordGenerator();
            } catch (Exception e) {
                throwFriendlyErrorIfPermissionsError(e);
                throw e;
            }

            return retVal;
        }

        private void throwFriendlyErrorIfPermissionsError(Exception e) throws Exception {
            // Case-insensitive match on the message text; StringUtils treats a null message as no
            // match, so such exceptions pass through. The wrapper keeps the original as its cause
            // and appends its message.
            if (StringUtils.containsIgnoreCase(e.getMessage(), "permission")) {
                String friendlyMessage = "The Custom File can't be accessed because permissions for it have expired" +
                        "\n\n" +
                        "Pick the Custom File again from the file picker in the Customise Practice dialog to grant permissions to the file." +
                        "\n\n" +
                        "Original error:\n" + e.getMessage();
                throw new Exception(friendlyMessage, e);
            }
        }

        /**
         * The document is resolved and validated first, then wrapped as a stream source split by
         * phrase unit mode. It is then passed through customWordsGenerator so user preferences
         * apply.
         */
        private WordGenerator buildWordGenerator() throws Exception {
            DocumentExtension userFile = buildDocument();
            InputStreamSource inputStreamSource = new DocumentInputStreamSource(userFile);
            PhraseUnitMode phraseUnitMode = prefsManager.phraseUnitMode();
            WordSource inputStreamBasedWordSource = new InputStreamBasedWordSource(inputStreamSource, phraseUnitMode);
            return customWordsGenerator(inputStreamBasedWordSource);
        }

        private DocumentExtension buildDocument() {
            // Checked before createDocument, so the factory never receives a null, empty or
            // whitespace-only URI.
            if (StringUtils.isBlank(practiceConfiguration.userFileUri())) {
                throw new RuntimeException("The Custom File path is required. Pick a file from the Customise dialog.");
            }

            DocumentExtension userFile = documentFactory.createDocument(practiceConfiguration.userFileUri());
            if (!userFile.exists()) {
                throw new RuntimeException("The Custom File couldn't be found. Pick a valid file from the Customise dialog.");
            }

            validateFileSize(userFile);

            return userFile;
        }

        private void validateFileSize(DocumentExtension userFile) {
            long fileSize = userFile.size();

            // Strictly greater: exactly 256000 bytes passes and 256001 fails.
            // byteCountToDisplaySize rounds down to whole units, so the message shows 250 KB
            // (256000 / 1024 = 250).
            if (fileSize > FILE_SIZE_LIMIT) {
                String friendlyFileSizeLimit = FileUtils.byteCountToDisplaySize(FILE_SIZE_LIMIT);
                throw new RuntimeException("The size of the Custom File can't be bigger than " + friendlyFileSizeLimit);
            }
        }

    }
    
    private class CallSignGeneratorCallable implements Callable<WordGenerator> {
        @Override
        public WordGenerator call() throws Exception {
            return callSignGenerator();
        }
    }

    /**
     * Q codes and CW abbreviations share systemSuppliedWordGenerator and differ only in which
     * injected WordSource they read.
     */
    private class QCodeGeneratorCallable implements Callable<WordGenerator> {

        @Override
        public WordGenerator call() throws Exception {
            return systemSuppliedWordGenerator(qCodesWordsSource);
        }
    }
    
    private class CWAbbreviationsGeneratorCallable implements Callable<WordGenerator> {

        @Override
        public WordGenerator call() throws Exception {
            return systemSuppliedWordGenerator(cwAbbreviationsWordsSource);
        }
    }


}
