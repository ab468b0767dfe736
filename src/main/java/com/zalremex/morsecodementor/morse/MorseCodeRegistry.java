/*
 * Holds the table of Morse characters (letters, digits, punctuation, extended Latin letters,
 * prosigns and sentinel entries), keyed by their text and built once in the constructor. Each
 * entry records its dot-dash code, type, character set and two narration lists: English-alphabet
 * phrases and phonetic-alphabet phrases. Prosign entries are built from letters already in the
 * table, so the build order matters. Callers look characters up case-insensitively, with a
 * fallback to the unknown constant, or filter entries by type or set. A shared lazily created
 * instance is available, though the public constructor can also build independent copies.
 */
package com.zalremex.morsecodementor.morse;

import com.zalremex.morsecodementor.narrator.CharacterPronunciationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MorseCodeRegistry {

    /**
     * Spoken as the first phrase of every prosign's narration, in both the English-alphabet and
     * the phonetic lists, ahead of the prosign's individual letters.
     */
    public static final String PROSIGN_INTRO = "Prohsign";

    /**
     * Created on the first getInstance call; the method is synchronized on the class, so
     * concurrent first calls still produce a single shared registry.
     */
    private static MorseCodeRegistry instance;
    public static synchronized MorseCodeRegistry getInstance() {
        if (instance == null) {
            instance = new MorseCodeRegistry();
        }
        return instance;
    }

    /**
     * Keyed by each character's own text, for example "A", "À" or "<BT>". Lookups upper-case the
     * query first, so the letter keys here are all stored in upper case.
     */
    private final Map<String, MorseCharacter> morseCharacters;

    /**
     * Each call builds a complete, separate table. If buildRegistry meets a repeated character it
     * throws, the constructor fails, and getInstance leaves the shared instance unset.
     */
    public MorseCodeRegistry() {
        this.morseCharacters = new HashMap<>();
        this.buildRegistry();
    }

    /**
     * The string-form addCharacter takes the text, the code, the type and the set, followed by the
     * English-alphabet phrase and then the phonetic phrase. Each phrase becomes a one-element
     * narration list.
     */
    private void buildRegistry() {

        // A-Z standard English keyboard
        addCharacter("A", "·-", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "A", "Alfa");
        addCharacter("B", "-···", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "B", "Bravo");
        addCharacter("C", "-·-·", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "C", "Charlie");
        addCharacter("D", "-··", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "D", "Delta");
        addCharacter("E", "·", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "E", "Echo");
        addCharacter("F", "··-·", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "F", "Foxtrot");
        addCharacter("G", "--·", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "G", "Golf");
        addCharacter("H", "····", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "H", "Hotel");
        addCharacter("I", "··", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "I", "India");
        addCharacter("J", "·---", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "J", "Juliet");
        addCharacter("K", "-·-", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "K", "Kilo");
        addCharacter("L", "·-··", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "L", "Leema");
        addCharacter("M", "--", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "M", "Mike");
        addCharacter("N", "-·", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "N", "November");
        addCharacter("O", "---", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "O", "Oscar");
        addCharacter("P", "·--·", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "P", "Papa");
        addCharacter("Q", "--·-", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "Q", "Quebec");
        addCharacter("R", "·-·", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "R", "Romeo");
        addCharacter("S", "···", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "S", "Sierra");
        addCharacter("T", "-", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "T", "Tango");
        addCharacter("U", "··-", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "U", "Uniform");
        addCharacter("V", "···-", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "V", "Victor");
        addCharacter("W", "·--", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "W", "Whiskey");
        addCharacter("X", "-··-", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "X", "X-ray");
        addCharacter("Y", "-·--", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "Y", "Yankee");
        // Z's English narration is "Zed" rather than the bare letter, and the extended entries
        // below reuse that word.
        addCharacter("Z", "--··", MorseCharacterType.LETTER, MorseCharacterSet.STANDARD, "Zed", "Zulu");

        // 0-9 standard English keyboard
        addCharacter("1", "·----", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "1", "One");
        addCharacter("2", "··---", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "2", "Two");
        addCharacter("3", "···--", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "3", "Three");
        addCharacter("4", "····-", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "4", "Four");
        addCharacter("5", "·····", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "5", "Five");
        addCharacter("6", "-····", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "6", "Six");
        addCharacter("7", "--···", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "7", "Seven");
        addCharacter("8", "---··", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "8", "Eight");
        addCharacter("9", "----·", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "9", "Nine");
        // Zero is the one digit whose English narration is a word; the other digits are narrated
        // as their numeral.
        addCharacter("0", "-----", MorseCharacterType.DIGIT, MorseCharacterSet.STANDARD, "Zero", "Zero");

        // Standard punctuation used in everyday English
        addCharacter(".", "·-·-·-", MorseCharacterType.PUNCTUATION, MorseCharacterSet.STANDARD, "Fullstop", "Fullstop");
        addCharacter(",", "--··--", MorseCharacterType.PUNCTUATION, MorseCharacterSet.STANDARD, "Comma", "Comma");
        addCharacter("/", "-··-·", MorseCharacterType.PUNCTUATION, MorseCharacterSet.STANDARD, "Slash", "Slash");
        addCharacter("?", "··--··", MorseCharacterType.PUNCTUATION, MorseCharacterSet.STANDARD, "Question Mark", "Question Mark");

        // LATIN-based extended characters
        addCharacter("À", "·--·-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Ae, Grave", "Ae, Grave");
        // Several extended letters share a code, for example À and Å both use "·--·-". The table
        // allows this because only the character text is checked for duplicates, never the code.
        addCharacter("Ä", "·-·-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Ae, Umlaut", "Ae, Umlaut");
        addCharacter("Å", "·--·-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Ae, Over-ring", "Ae, Over-ring");
        addCharacter("Ą", "·-·-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Ae, Ogonek", "Ae, Ogonek");
        addCharacter("Æ", "·-·-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Ash", "Ash");
        addCharacter("Ć", "-·-··", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "C, Acute", "C, Acute");
        addCharacter("Ĉ", "-·-··", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "C, Circumflex", "C, Circumflex");
        addCharacter("Ç", "-·-··", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "C, Sedilla", "C, Sedilla");
        addCharacter("Đ", "··-··", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "D With Stroke", "D With Stroke");
        addCharacter("Ð", "··--·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Eth", "Eth");
        addCharacter("É", "··-··", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "E, Acute", "E, Acute");
        addCharacter("È", "·-··-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "E, Grave", "E, Grave");
        addCharacter("Ę", "··-··", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "E, Caudata", "E, Caudata");
        addCharacter("Ĝ", "--·-·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "G, Circumflex", "G, Circumflex");
        addCharacter("Ĥ", "----", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "H, Circumflex", "H, Circumflex");
        addCharacter("Ĵ", "·---·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "J, Circumflex", "J, Circumflex");
        addCharacter("Ł", "·-··-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "L With Stroke", "L With Stroke");
        addCharacter("Ń", "--·--", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "N, Acute", "N, Acute");
        addCharacter("Ñ", "--·--", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "N, Tilde", "N, Tilde");
        addCharacter("Ó", "---·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "O, Acute", "O, Acute");
        addCharacter("Ö", "---·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "O, Umlaut", "O, Umlaut");
        addCharacter("Ø", "---·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "O With Stroke", "O With Stroke");
        addCharacter("Ś", "···-···", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "S, Acute", "S, Acute");
        addCharacter("Ŝ", "···-·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "S, Circumflex", "S, Circumflex");
        addCharacter("Š", "----", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "S, Caron", "S, Caron");
        addCharacter("Þ", "·--··", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Thorn", "Thorn");
        addCharacter("Ü", "··--", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "U, Umlaut", "U, Umlaut");
        addCharacter("Ŭ", "··--", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "U, Breve", "U, Breve");
        addCharacter("Ź", "--··-·", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Zed, Acute", "Zed, Acute");
        addCharacter("Ż", "--··-", MorseCharacterType.LETTER, MorseCharacterSet.EXTENDED, "Zed, Over-dot", "Zed, Over-dot");

        // Rarer punctuation, punctuation rarely used in everyday English, or used to write mainly-numeric expressions
        addCharacter("&", "·-···", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Ampersand", "Ampersand");
        addCharacter("'", "·----·", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Apostrophe", "Apostrophe");
        addCharacter("@", "·--·-·", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Et Sign", "Et Sign");
        addCharacter(")", "-·--·-", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Close Bracket", "Close Bracket");
        addCharacter(":", "---···", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Colon", "Colon");
        addCharacter("$", "···-··-", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Dollar", "Dollar");
        addCharacter("=", "-···-", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Equals", "Equals");
        addCharacter("!", "-·-·--", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Exclamation Mark", "Exclamation Mark");
        addCharacter("-", "-····-", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Hyphen", "Hyphen");
        addCharacter("(", "-·--·", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Open Bracket", "Open Bracket");
        addCharacter("+", "·-·-·", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Plus", "Plus");
        addCharacter("\"", "·-··-·", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Quotes", "Quotes");
        addCharacter(";", "-·-·-·", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Semicolon", "Semicolon");
        addCharacter("_", "··--·-", MorseCharacterType.PUNCTUATION, MorseCharacterSet.EXTENDED, "Underscore", "Underscore");

        // spaces and prosigns
        addCharacter(MorseCodeConstants.SPACE);
        // Prosigns must be added after A–Z because prosign() looks up each letter in this same
        // map. Placed earlier, every letter would resolve to the unknown character and contribute
        // that entry's code instead. For example, BT joins B "-···" and T "-" into "-···-".
        addCharacter(prosign("BT", MorseCharacterSet.STANDARD));  // new paragraph
        addCharacter(prosign("AR", MorseCharacterSet.STANDARD));  // end of message
        addCharacter(prosign("SK", MorseCharacterSet.STANDARD));  // end of transmission

        // special sentinel characters
        addCharacter(MorseCodeConstants.ANGLE_BRACKET_START);
        addCharacter(MorseCodeConstants.ANGLE_BRACKET_END);
        addCharacter(MorseCodeConstants.UNKNOWN);
    }

    /**
     * Builds the entry for letters such as "BT", using the key "<BT>". That key is also passed as
     * the third constructor argument, in the same way the single characters pass their own text.
     */
    private MorseCharacter prosign(String letters, MorseCharacterSet characterSet) {
        String character = "<" + letters + ">";
        String morseCode = this.prosignMorseCode(letters);
        List<String> englishAlphabetNarration = this.prosignEnglishAlphabetNarration(letters);
        List<String> phoneticAlphabetNarration = this.prosignPhoneticAlphabetNarration(letters);
        return new MorseCharacter(character, morseCode, character, MorseCharacterType.PROSIGN, characterSet, englishAlphabetNarration, phoneticAlphabetNarration);
    }

    /**
     * Joins the letters' codes with no separator between them, so the prosign's code is the
     * letters sent as one unbroken unit. An empty letters string yields an empty code.
     */
    private String prosignMorseCode(String letters) {
        StringBuilder morseCode = new StringBuilder();
        for (int i = 0; i < letters.length(); i++) {
            MorseCharacter morseCharacter = this.getCharacter(String.valueOf(letters.charAt(i)));
            morseCode.append(morseCharacter.getMorseCode());
        }
        return morseCode.toString();
    }

    /**
     * Produces the intro followed by each letter as a bare string, for example ["Prohsign", "B",
     * "T"] for BT. These letters are not looked up in the table.
     */
    private List<String> prosignEnglishAlphabetNarration(String letters) {
        List<String> narrationPhrases = new ArrayList<>();
        narrationPhrases.add(PROSIGN_INTRO);
        for (int i = 0; i < letters.length(); i++) {
            narrationPhrases.add(String.valueOf(letters.charAt(i)));
        }
        return narrationPhrases;
    }

    /**
     * Produces the intro followed by every phrase each letter returns for ITU_PHONETIC_ALPHABET,
     * in letter order. A letter with several phrases therefore contributes all of them.
     */
    private List<String> prosignPhoneticAlphabetNarration(String letters) {
        List<String> narrationPhrases = new ArrayList<>();
        narrationPhrases.add(PROSIGN_INTRO);
        for (int i = 0; i < letters.length(); i++) {
            MorseCharacter morseCharacter = this.getCharacter(String.valueOf(letters.charAt(i)));
            narrationPhrases.addAll(morseCharacter.getNarrationPhrases(CharacterPronunciationStyle.ITU_PHONETIC_ALPHABET));
        }
        return narrationPhrases;
    }

    /**
     * Rejects a second entry for the same character text rather than letting put replace the
     * first. Because of this, a repeated line in buildRegistry fails fast during construction.
     */
    private void addCharacter(MorseCharacter morseCharacter) {
        if (morseCharacters.containsKey(morseCharacter.getCharacter())) {
            throw new IllegalArgumentException("There is already have a Morse character defined for '" + morseCharacter.getCharacter() + "'");
        }
        morseCharacters.put(morseCharacter.getCharacter(), morseCharacter);
    }

    private void addCharacter(String character, String morseCode, MorseCharacterType characterType, MorseCharacterSet characterSet,
                              String englishAlphabetPronunciation, String phoneticAlphabetPronunciation) {
        // The character text is passed both as the key and as the third argument, which matches
        // what prosign() does with its bracketed form.
        MorseCharacter morseCharacter = new MorseCharacter(character,
                                                           morseCode,
                                                           character,
                                                           characterType,
                                                           characterSet,
                                                           Collections.singletonList(englishAlphabetPronunciation),
                                                           Collections.singletonList(phoneticAlphabetPronunciation));
        addCharacter(morseCharacter);
    }

    /**
     * Passing an empty criteria set means nothing is filtered out, so every character of the
     * string is returned in order.
     */
    public List<MorseCharacter> characterSlice(MorseString morseString) {
        return characterSlice(morseString, Collections.emptySet());
    }

    /**
     * Keeps the string's characters in their iteration order, including repeats, and keeps only
     * those whose type is in criteria. For example, with {LETTER} the string "A1A" gives [A, A];
     * with an empty set every character is kept.
     */
    public List<MorseCharacter> characterSlice(final MorseString morseString, final Set<MorseCharacterType> criteria) {
        List<MorseCharacter> sliced = new ArrayList<>();
        for (MorseCharacter morseCharacter : morseString) {
            if (!criteria.isEmpty() && !criteria.contains(morseCharacter.getType())) {
                continue;
            }
            sliced.add(morseCharacter);
        }
        return sliced;
    }

    /**
     * Returns the registered character for the given text (looked up case-insensitively),
     * or the unknown character if there is none.
     */
    public MorseCharacter getCharacter(String character) {
        // A null query gets the unknown constant rather than an exception, so callers can treat
        // null like any other unrecognised text.
        if (character == null) {
            return MorseCodeConstants.UNKNOWN;
        }
        // Upper-cases with Locale.ROOT so the result does not depend on the default locale. This
        // means "a" finds "A", "à" finds "À" and "<bt>" finds "<BT>".
        MorseCharacter morseCharacter = morseCharacters.get(character.toUpperCase(Locale.ROOT));
        if (morseCharacter != null) {
            return morseCharacter;
        }
        return MorseCodeConstants.UNKNOWN;
    }

    public boolean isKnown(String character) {
        // This is false for unregistered text, for null, and for a lookup that finds the
        // registered unknown sentinel itself. That works because getCharacter returns that same
        // constant in each of these cases.
        return !this.getCharacter(character).equals(MorseCodeConstants.UNKNOWN);
    }

    /**
     * Checks by the type of the looked-up entry, not by identity, so any text whose entry is typed
     * UNKNOWN counts as not renderable.
     */
    private boolean isRenderable(String chr) {
        return this.isRenderable(this.getCharacter(chr));
    }

    public boolean isRenderable(MorseCharacter character) {
        return !character.getType().equals(MorseCharacterType.UNKNOWN);
    }

    /**
     * Splits the input into string tokens with MorseStringParserIterator and keeps each token that
     * the shared registry finds not renderable. The result is a set, so a token that fails
     * repeatedly appears only once.
     */
    public Set<String> extractUnknownCharacters(String morseString) {
        final Set<String> unknownChars = new HashSet<>();
        // The check runs against the shared getInstance registry rather than this instance. The
        // shared registry is created here if it does not yet exist.
        final MorseCodeRegistry registry = MorseCodeRegistry.getInstance();
        for (MorseStringParserIterator iter = new MorseStringParserIterator(morseString); iter.hasNext(); ) {
            String chr = iter.next();
            if (!registry.isRenderable(chr)) {
                unknownChars.add(chr);
            }
        }
        return unknownChars;
    }

    public Set<MorseCharacter> allCharacters() {
        // Returns a new set each time, so adding to or removing from the result leaves the
        // registry map unchanged.
        return new HashSet<>(morseCharacters.values());
    }

    /**
     * Scans every entry on each call and returns a new set. Enum constants can be compared with ==
     * here, so a null argument simply matches nothing.
     */
    public Set<MorseCharacter> charactersInSet(MorseCharacterSet characterSet) {
        Set<MorseCharacter> matchingCharacters = new HashSet<>();
        for (MorseCharacter morseCharacter : morseCharacters.values()) {
            if (morseCharacter.getCharacterSet() == characterSet) {
                matchingCharacters.add(morseCharacter);
            }
        }
        return matchingCharacters;
    }
}
