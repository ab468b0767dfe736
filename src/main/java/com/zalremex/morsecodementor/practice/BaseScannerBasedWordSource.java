/*
 * Turns a text stream into a sequence of words or sentences. open() builds a Scanner through the
 * subclass's createScanner() and sets its delimiter from the phrase unit mode, fetchWords() hands
 * that Scanner out as the iterator, and close() releases it. open() must run before fetchWords().
 */
package com.zalremex.morsecodementor.practice;

import java.util.Iterator;
import java.util.Scanner;

public abstract class BaseScannerBasedWordSource implements WordSource {

    /**
     * Whitespace runs split words, while line breaks split sentences, so spaces inside a line stay
     * within one sentence.
     */
    private static final String SPACES_DELIMITER_REGEX = "\\s+";
    private static final String NEWLINES_DELIMITER_REGEX = "[\\r\\n]+";

    private PhraseUnitMode phraseUnitMode;
    private Scanner scanner;

    protected BaseScannerBasedWordSource(PhraseUnitMode phraseUnitMode) {
        this.phraseUnitMode = phraseUnitMode;
    }

    @Override
    public void open() throws Exception {
        // Closing any earlier scanner first lets open() be called again to restart from the
        // beginning without leaving the old stream open.
        close();

        scanner = createScanner();

        // For any other mode the scanner keeps its default whitespace delimiter.
        if (phraseUnitMode == PhraseUnitMode.WORDS) {
            scanner.useDelimiter(SPACES_DELIMITER_REGEX);
        } else if (phraseUnitMode == PhraseUnitMode.SENTENCES) {
            scanner.useDelimiter(NEWLINES_DELIMITER_REGEX);
        }
    }

    protected abstract Scanner createScanner() throws Exception;

    @Override
    public void close() {
        if (scanner != null) {
            scanner.close();
        }
    }

    @Override
    public Iterator<String> fetchWords() throws Exception{
        // The scanner itself is the iterator, so iterating consumes it, and a second call
        // continues where the first stopped instead of restarting.
        return scanner;
    }
}
