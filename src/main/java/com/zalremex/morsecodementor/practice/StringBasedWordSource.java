/*
 * Feeds a fixed in-memory string to the scanner-based word source, split according to the given
 * phrase unit mode.
 */
package com.zalremex.morsecodementor.practice;

import java.util.Scanner;

public class StringBasedWordSource extends BaseScannerBasedWordSource {

    private String string;

    public StringBasedWordSource(String string, PhraseUnitMode phraseUnitMode) {
        super(phraseUnitMode);
        this.string = string;
    }

    @Override
    protected Scanner createScanner() {
        // Each call builds a new Scanner that starts at the beginning of the string.
        return new Scanner(string);
    }
}
