/*
 * Splits text into tokens that are either one character or a short bracketed group such as "<AR>".
 * Callers must check hasNext before each next; next checks for a bracketed group first and
 * otherwise takes one character. A null string yields no tokens.
 */
package com.zalremex.morsecodementor.morse;

import java.util.Iterator;

public class MorseStringParserIterator implements Iterator<String> {

    /**
     * Index of the next unread character; next advances it by one, or past the closing '>' of a
     * bracketed group.
     */
    private int position = 0;

    private final String string;

    public MorseStringParserIterator(String string) {
        this.string = string;
    }

    @Override
    public boolean hasNext() {
        if (string == null) {
            return false;
        }
        return position < string.length();
    }

    @Override
    public String next() {

        String nextCharacter = prosign();

        if (nextCharacter == null) {
            // This path also handles a '<' that does not start a valid group, which then becomes a
            // token of its own.
            nextCharacter = Character.toString(string.charAt(position));
            position++;
        }

        return nextCharacter;
    }

    @Override
    public void remove() {
        // Tokens are read-only, so removal always throws.
        throw new UnsupportedOperationException("Remove not supported on MorseString iterator");
    }

    private String prosign() {
        String prosign = null;

        char currentChar = string.charAt(position);
        if (currentChar == '<') {
            int closingBracketIndex = string.indexOf('>', position + 1);
            // Accepts a '>' at most three places after '<', so a group holds zero to two inner
            // characters. In "<AR>K", '<' is at 0 and '>' is at 3, so "<AR>" is one token and "K"
            // follows. In "<ABC>", '>' is at 4, so '<' is read alone.
            if (closingBracketIndex >= 0 && closingBracketIndex <= position + 3) {

                boolean closingBracketFound = false;
                StringBuilder buffer = new StringBuilder(60);
                int scanningPosition = position;
                // Copies from '<' through the first '>' inclusive, then moves the position just
                // past it.
                while (scanningPosition < string.length() && !closingBracketFound) {
                    char scanCharacter = string.charAt(scanningPosition);
                    if (scanCharacter == '>') {
                        closingBracketFound = true;
                    }
                    buffer.append(scanCharacter);
                    scanningPosition++;
                }

                if (closingBracketFound) {
                    prosign = buffer.toString();
                    position = scanningPosition;
                }
            }

        }

        return prosign;
    }
}
