/*
 * Holds a run of diff text and its DiffType, as collected in an AccuracyReport. Equality and
 * hashing use both fields, so spans with the same text and type compare equal and collapse in hash
 * sets.
 */
package com.zalremex.morsecodementor.lesson;

import org.apache.commons.lang3.ObjectUtils;

public class CharacterDiffSpan {

    private final String text;
    private final DiffType diffType;

    public CharacterDiffSpan(String text, DiffType diffType) {
        this.text = text;
        this.diffType = diffType;
    }

    public String getText() {
        return text;
    }

    public DiffType getDiffType() {
        return diffType;
    }

    @Override
    public int hashCode() {
        // hashCodeMulti and ObjectUtils.equals accept nulls, so a span with null text or type
        // still hashes and compares.
        return ObjectUtils.hashCodeMulti(text, diffType);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CharacterDiffSpan)) {
            return false;
        }
        CharacterDiffSpan characterDiffSpan = (CharacterDiffSpan) object;
        return ObjectUtils.equals(text, characterDiffSpan.text) && ObjectUtils.equals(diffType, characterDiffSpan.diffType);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[text: '" + text + "', diffType: " + diffType + "]";
    }
}
