/*
 * Holds an ordered list of morse characters and provides string-like operations on it: slicing,
 * splitting, trimming, filtering and turning it into narration phrases. Text is tokenised by
 * MorseStringParserIterator, and each token is resolved through a MorseCodeRegistry. Each instance
 * keeps its registry and passes it on to every MorseString it derives, so slices and splits
 * resolve renderability the same way. Equality and hash code depend only on the character list,
 * not on the registry.
 */
package com.zalremex.morsecodementor.morse;

import com.zalremex.morsecodementor.narrator.CharacterPronunciationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

/**
 * An ordered list of morse characters, parsed from text using the morse code registry.
 * Characters the registry does not know are dropped during parsing.
 * Two MorseStrings are equal when they hold equal characters in the same order.
 */

public class MorseString implements Iterable<MorseCharacter> {

    /**
     * Shared empty instance, returned by substring and trim whenever the result has no characters.
     */
    public static MorseString EMPTY_MORSE_STRING = new MorseString("");

    /**
     * Wraps one character in a one-element immutable list, so the result cannot be grown through
     * that list.
     */
    public static MorseString stringFor(MorseCharacter morseCharacter) {
        return new MorseString(Collections.singletonList(morseCharacter), MorseCodeRegistry.getInstance());
    }

    private final MorseCodeRegistry registry;

    /**
     * Keeps the caller's list as is when built from a list, because the list constructor makes no
     * copy.
     */
    private final List<MorseCharacter> morseCharacters;

    public MorseString(String characters) {
        this(characters, MorseCodeRegistry.getInstance());
    }

    public MorseString(String characters, MorseCodeRegistry morseCodeRegistry) {
        this.registry = morseCodeRegistry;
        morseCharacters = convertToCharacters(characters, morseCodeRegistry);
    }

    public MorseString(List<MorseCharacter> morseCharacters) {
        this(morseCharacters, MorseCodeRegistry.getInstance());
    }

    public MorseString(List<MorseCharacter> morseCharacters, MorseCodeRegistry morseCodeRegistry) {
        this.registry = morseCodeRegistry;
        this.morseCharacters = morseCharacters;
    }

    /**
     * Walks the parser's tokens in order, so the output keeps the input order, minus characters
     * the registry rejects.
     */
    private static List<MorseCharacter> convertToCharacters(String charactersToConvert, MorseCodeRegistry morseCodeRegistry) {
        List<MorseCharacter> characters = new ArrayList<>();
        MorseStringParserIterator parser = new MorseStringParserIterator(charactersToConvert);
        while (parser.hasNext()) {
            String charAsString = parser.next();
            addCharacterIfKnown(morseCodeRegistry, characters, charAsString);
        }

        return characters;
    }

    /**
     * Tries the whole token first, so a bracketed token such as "<AR>" becomes one character when
     * the registry knows it. Otherwise it falls back to each single character of the token, so an
     * unknown token "<XY>" contributes whichever of "<", "X", "Y" and ">" the registry knows
     * individually.
     */
    private static void addCharacterIfKnown(MorseCodeRegistry morseCodeRegistry, List<MorseCharacter> characters, String charAsString) {
        if (morseCodeRegistry.isKnown(charAsString)) {
            characters.add(morseCodeRegistry.getCharacter(charAsString));
        } else {
            for(int i=0; i < charAsString.length(); i++) {
                String character = charAsString.substring(i, i + 1);
                if (morseCodeRegistry.isKnown(character)) {
                    characters.add(morseCodeRegistry.getCharacter(character));
                }
            }
        }
    }

    /**
     * Returns the empty string instead of throwing when begin is negative, not before end, or past
     * the last index, and clamps end to the length. For length 5, substring(1, 10) gives indices 1
     * to 4, while substring(5, 6) and substring(3, 3) give the empty string.
     */
    public MorseString substring(int beginIndex, int endIndex) {
        if (beginIndex < 0 || beginIndex >= endIndex || beginIndex > length() - 1) {
            return EMPTY_MORSE_STRING;
        }
        if (endIndex < 0) {
            return EMPTY_MORSE_STRING;
        }

        // subList is a view backed by this string's list, not a copy.
        List<MorseCharacter> substringCharacters = morseCharacters.subList(beginIndex, Math.min(endIndex, morseCharacters.size()));
        return new MorseString(substringCharacters, registry);
    }

    public int length() {
        return morseCharacters.size();
    }

    public MorseCharacter characterAt(int offset) {
        return morseCharacters.get(offset);
    }

    /**
     * @return List of morse strings split by the specified character. If character is repeated here it will be used as one instance of the separator.
     */
    public List<MorseString> split(MorseCharacter delimiter) {
        // Adds a piece at each run of delimiters, and always adds a final piece. For "A", space,
        // space, "B" split on space, the first space emits [A], the second is skipped because the
        // previous character was also a space, and the end emits [B]. A trailing delimiter yields
        // an empty last piece.
        List<MorseString> morseStringsReceived = new ArrayList<>();

        List<MorseCharacter> buffer = new ArrayList<>();
        MorseCharacter previousMorseCharacter = null;
        for (MorseCharacter currentMorseCharacter : morseCharacters) {
            if (currentMorseCharacter.equals(delimiter)) {
                // ignore repeated delimiter characters
                if (!currentMorseCharacter.equals(previousMorseCharacter)) {
                    morseStringsReceived.add(new MorseString(buffer, registry));
                    buffer = new ArrayList<>();
                }
            } else {
                buffer.add(currentMorseCharacter);
            }
            previousMorseCharacter = currentMorseCharacter;
        }
        morseStringsReceived.add(new MorseString(buffer, registry));

        return morseStringsReceived;
    }

    @Override
    public Iterator<MorseCharacter> iterator() {
        return morseCharacters.iterator();
    }

    /**
     * Returns a new ArrayList, so changes to the result do not reach this string.
     */
    public List<MorseCharacter> toMorseCharacters() {
        return new ArrayList<>(morseCharacters);
    }

    /**
     * @return a morse string containing only characters the registry reports as renderable.
     * All other characters are discarded.
     */
    public MorseString toFullyRenderableString() {
        List<MorseCharacter> renderableCharacters = new ArrayList<>();
        for (MorseCharacter morseCharacter : morseCharacters) {
            if (registry.isRenderable(morseCharacter)) {
                renderableCharacters.add(morseCharacter);
            }
        }

        return new MorseString(renderableCharacters, registry);
    }

    public boolean isBlank() {
        return morseCharacters.isEmpty();
    }

    @Override
    public String toString() {
        return "MorseString["+asString()+": "+morseCharacters+"]";
    }

    public String asString() {
        StringBuilder stringRepresentation = new StringBuilder();
        for (MorseCharacter morseCharacter : morseCharacters) {
            stringRepresentation.append(morseCharacter.getCharacter());
        }

        return stringRepresentation.toString();
    }

    /**
     * Create a trimmed copy of this string, with all leading and trailing spaces removed
     */
    public MorseString trim() {

        // "  AB " has 2 leading and 1 trailing spaces and length 5, so it becomes substring(2, 4),
        // which is "AB".
        int numLeadingSpaces = numLeadingSpaces();
        int numTrailingSpaces = numTrailingSpaces();

        // Covers all-space and empty strings, where the leading count reaches the length;
        // substring would otherwise be called with begin equal to end.
        if (numLeadingSpaces >= length()) {
            return EMPTY_MORSE_STRING;
        }

        return substring(numLeadingSpaces, length() - numTrailingSpaces);
    }

    private int numTrailingSpaces() {
        int trailingSpaces = 0;
        int i = morseCharacters.size() - 1;
        while (i >= 0 && morseCharacters.get(i).equals(MorseCodeConstants.SPACE)) {
            trailingSpaces++;
            i--;
        }

        return trailingSpaces;
    }

    private int numLeadingSpaces() {
        int leadingSpaces = 0;
        int i = 0;

        while (i < morseCharacters.size() && morseCharacters.get(i).equals(MorseCodeConstants.SPACE)) {
            leadingSpaces++;
            i++;
        }
        return leadingSpaces;
    }

    public List<String> narrationPhrases(CharacterPronunciationStyle characterPronunciationStyle) {
        List<String> phrases = new ArrayList<>();

        // Keeps the phrases of each character in order, so the result reads in the same sequence
        // as the characters.
        for (MorseCharacter character : this) {
            // UNKNOWN characters add no phrases.
            if (character.getType() == MorseCharacterType.UNKNOWN) {
                continue;
            }
            phrases.addAll(character.getNarrationPhrases(characterPronunciationStyle));
        }

        return phrases;
    }

    @Override
    public int hashCode() {
        // Hashes only the character list, consistent with equals, which also ignores the registry.
        return ObjectUtils.hashCodeMulti(morseCharacters);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MorseString)) {
            return false;
        }
        MorseString otherMorseString = (MorseString) obj;
        // Strings with equal characters in the same order are equal even when they hold different
        // registries.
        return ObjectUtils.equals(morseCharacters, otherMorseString.morseCharacters);
    }
}
