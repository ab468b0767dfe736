/*
 * Contract for a word supplier with open, iterate-words and close steps.
 */
package com.zalremex.morsecodementor.practice;

import java.util.Iterator;

public interface WordSource {

    void open() throws Exception;

    Iterator<String> fetchWords() throws Exception;

    /**
     * Declares no checked exception, unlike open and fetchWords.
     */
    void close();


    
}
