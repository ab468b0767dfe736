/*
 * Null-object WordGenerator that always produces the empty word and an empty preview list.
 */
package com.zalremex.morsecodementor;

import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.course.WordGenerator;

import java.util.Collections;
import java.util.List;

public class NullWordGenerator implements WordGenerator {
    /**
     * One shared instance serves every caller, since the class holds no state.
     */
    public static NullWordGenerator NULL_WORD_GENERATOR = new NullWordGenerator();

    @Override
    public MorseWord generateWord() {
        return MorseWord.EMPTY_WORD;
    }

    @Override
    public List<MorseWord> generatePreview() {
        return Collections.emptyList();
    }
}
