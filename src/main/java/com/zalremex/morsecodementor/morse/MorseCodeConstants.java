/*
 * Shared Morse symbols and constants: an UNKNOWN fallback symbol, a space symbol, and
 * angle-bracket markers that open and close prosigns. It also holds the dash and dot glyphs,
 * display names for punctuation, and a prosign length.
 */
package com.zalremex.morsecodementor.morse;

import java.util.Collections;

public class MorseCodeConstants {

    /**
     * The fallback has an empty code and no narration phrases; since equality compares only text
     * and code, it equals any other instance whose text is "UNKNOWN" and whose code is empty.
     */
    public static final MorseCharacter UNKNOWN = new MorseCharacter(
            "UNKNOWN",
            "",
            "UNKNOWN",
            MorseCharacterType.UNKNOWN,
            MorseCharacterSet.NA,
            Collections.emptyList(),
            Collections.emptyList());

    /**
     * The space and both bracket markers all use the code "|"; because equality also compares the
     * text, the three are still distinct.
     */
    public static final MorseCharacter SPACE = new MorseCharacter(
            " ",
            "|",
            "Space",
            MorseCharacterType.PUNCTUATION,
            MorseCharacterSet.NA,
            Collections.singletonList(" "),
            Collections.singletonList(" "));

    /**
     * The bracket markers are typed UNKNOWN rather than PUNCTUATION, so the display comparator
     * sorts them after every other type.
     */
    public static final MorseCharacter ANGLE_BRACKET_START = new MorseCharacter(
            "<",
            "|",
            "<",
            MorseCharacterType.UNKNOWN,
            MorseCharacterSet.NA,
            Collections.emptyList(),
            Collections.emptyList());

    public static final MorseCharacter ANGLE_BRACKET_END = new MorseCharacter(
            ">",
            "|",
            ">",
            MorseCharacterType.UNKNOWN,
            MorseCharacterSet.NA,
            Collections.emptyList(),
            Collections.emptyList());

    public static final char PROSIGN_START = '<';
    public static final char PROSIGN_END = '>';
    public static final String PROSIGN_START_STR = Character.toString(PROSIGN_START);
    public static final String PROSIGN_END_STR = Character.toString(PROSIGN_END);

    public static final char DASH = '-';
    /**
     * The dot is the Unicode middle dot, not a full stop, so code strings built with it do not
     * match strings that use '.'.
     */
    public static final char DOT = '\u00b7';
    public static final String FULLSTOP = "Fullstop";
    public static final String COMMA = "Comma";
    public static final String QUESTION_MARK = "Question Mark";
    public static final String EXCLAMATION_MARK = "Exclamation Mark";
    public static final String HYPHEN = "Hyphen";
    public static final String OPEN_BRACKET = "Open Bracket";
    public static final String CLOSE_BRACKET = "Close Bracket";
    public static final String QUOTES = "Quotes";
    public static final int PROSIGN_LENGTH = 4;
}
