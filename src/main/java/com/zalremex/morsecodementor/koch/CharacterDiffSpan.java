/*
 * Holds an unchanging text fragment together with how it differs between the expected and entered
 * text. Spans compare by value and print in a readable form.
 */
package com.zalremex.morsecodementor.koch;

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
        // Hashes the same two fields that equals compares, so equal spans hash the same; nulls are
        // allowed.
        return ObjectUtils.hashCodeMulti(text, diffType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CharacterDiffSpan)) {
            return false;
        }
        CharacterDiffSpan that = (CharacterDiffSpan) o;
        // Both fields use null-tolerant equality, so two spans with null text and the same type
        // are equal.
        return ObjectUtils.equals(text, that.text) && ObjectUtils.equals(diffType, that.diffType);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[text: '" + text + "', diffType: " + diffType + "]";
    }

}
