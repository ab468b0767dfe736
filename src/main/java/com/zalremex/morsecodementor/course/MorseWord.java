/*
 * Wraps a MorseString with a flag marking it as an English word and splits it into phrases for
 * narration. Equality and hashing use only the Morse string, so two words with the same characters
 * but different flags are equal.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCharacterType;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.morsecodementor.narrator.CharacterPronunciationStyle;
import com.zalremex.morsecodementor.narrator.NarrationPronunciationUnitMode;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class MorseWord {
  /**
   * Shared word over the empty Morse string.
   */
  public static final MorseWord EMPTY_WORD = new MorseWord(MorseString.EMPTY_MORSE_STRING);

  private MorseString morseString;
  private boolean isEnglishWord;

  /**
   * Words built from text are never flagged as English.
   */
  public static MorseWord from(String wordString) {
    return new MorseWord(new MorseString(wordString));
  }

  public MorseWord(MorseString morseString) {
    this(morseString, false);
  }

  public MorseWord(MorseString morseString, boolean isEnglishWord) {
    this.morseString = morseString;
    this.isEnglishWord = isEnglishWord;
  }

  public List<String> narrationPhrases(NarrationPronunciationUnitMode narrationPronunciationUnitMode,
                                       CharacterPronunciationStyle characterPronunciationStyle) {
    // Whole-word narration needs both a mode that allows it and the English flag; otherwise each
    // character is narrated through the Morse string.
    if (shouldNarrateAsWholeWord(narrationPronunciationUnitMode)) {
      return extractNarrationPhrases();
    } else {
      return morseString().narrationPhrases(characterPronunciationStyle);
    }
  }

  /**
   * Groups plain characters into running phrases and gives each separately narrated character its
   * own phrases; for example, characters a, b, a punctuation mark, c give "ab", the mark's
   * phrases, then "c".
   */
  private List<String> extractNarrationPhrases() {
    List<String> phrases = new ArrayList<>();
    StringBuilder nextPhrase = new StringBuilder();

    for (MorseCharacter morseCharacter : morseString) {
      if (narrateCharacterSeparately(morseCharacter)) {
        // The pending phrase is flushed first so the phrases keep the characters' order.
        registerNarrationPhrase(nextPhrase, phrases);
        nextPhrase = new StringBuilder();
        phrases.addAll(morseCharacter.getNarrationPhrases(CharacterPronunciationStyle.ENGLISH_ALPHABET));
      } else {
        nextPhrase.append(morseCharacter.getCharacter());
      }
    }
    // Flushes whatever text follows the last separately narrated character.
    registerNarrationPhrase(nextPhrase, phrases);

    return phrases;
  }

  private void registerNarrationPhrase(StringBuilder nextPhrase, List<String> phrases) {
    if (nextPhrase.length() > 0) {
      // Trimmed because spaces stay in the running phrase, so a phrase of only spaces is dropped
      // and others lose their edge spaces.
      String phraseStr = nextPhrase.toString().trim();
      if (phraseStr.length() > 0) {
        phrases.add(phraseStr);
      }
    }
  }

  private boolean narrateCharacterSeparately(MorseCharacter morseCharacter) {
    // Punctuation other than the space, and every prosign, is spoken on its own; all other
    // characters join the running phrase.
    if (morseCharacter.getType() == MorseCharacterType.PUNCTUATION && !morseCharacter.equals(MorseCodeConstants.SPACE)) {
      return true;
    }
    return morseCharacter.getType() == MorseCharacterType.PROSIGN;
  }

  private boolean shouldNarrateAsWholeWord(NarrationPronunciationUnitMode narrationPronunciationUnitMode) {
    return narrationPronunciationUnitMode.canPronounceWholeWord() && isEnglishWord;
  }

  public MorseString morseString() {
    return morseString;
  }

  @Override
  public int hashCode() {
    // Hashes only the Morse string to match equals, which ignores the English flag.
    return ObjectUtils.hashCodeMulti(morseString);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (! (obj instanceof MorseWord)) {
      return false;
    }

    MorseWord rhs = (MorseWord) obj;
    return ObjectUtils.equals(this.morseString, rhs.morseString);
  }

  @Override
  public String toString() {
    return morseString.asString();
  }

}
