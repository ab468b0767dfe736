/*
 * Holds one Morse symbol: its text, its code string, a display name, a type, a character set and
 * two lists of narration phrases, one of which is picked by pronunciation style. Equality and
 * hashing use only the text and the code, so instances that differ only in name, type, set or
 * phrases count as equal in sets and maps.
 */
package com.zalremex.morsecodementor.morse;

import com.zalremex.morsecodementor.narrator.CharacterPronunciationStyle;

import java.util.List;

import org.apache.commons.lang3.ObjectUtils;

public class MorseCharacter {
  private final String character;
  private final String morseCode;
  private final String displayName;
  private final MorseCharacterType type;
  private MorseCharacterSet characterSet;
  private List<String> englishAlphabetNarrationPhrases;
  private final List<String> ituPhoneticNarrationPhrases;

  public MorseCharacter(String character, String morseCode, String displayName,
    MorseCharacterType type, MorseCharacterSet characterSet,
    List<String> englishAlphabetNarrationPhrases,
    List<String> ituPhoneticNarrationPhrases) {
    this.character = character;
    this.morseCode = morseCode;
    this.displayName = displayName;
    this.type = type;
    this.characterSet = characterSet;
    this.englishAlphabetNarrationPhrases = englishAlphabetNarrationPhrases;
    this.ituPhoneticNarrationPhrases = ituPhoneticNarrationPhrases;
  }

  @Override
  public String toString() {
    return "MorseCharacter [character = '" + character + "', morseCode = '" + morseCode
        + "', displayName = '"
        + displayName
        + "', type = '" + type
        + "']";
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal instances always get equal hashes;
    // ObjectUtils accepts null for either field.
    return ObjectUtils.hashCodeMulti(character, morseCode);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // The instanceof test also returns false for null, so equals(null) is false without a separate
    // check.
    if (!(o instanceof MorseCharacter)) {
      return false;
    } else {
      MorseCharacter character = (MorseCharacter) o;
      return ObjectUtils.equals(this.character, character.character)
        && ObjectUtils.equals(morseCode, character.morseCode);
    }
  }

  public String getCharacter() {
    return character;
  }

  public String getMorseCode() {
    return morseCode;
  }

  public String getDisplayName() {
    return displayName;
  }

  public MorseCharacterType getType() {
    return type;
  }

  public MorseCharacterSet getCharacterSet() {
    return characterSet;
  }

  /**
   * Any style other than ENGLISH_ALPHABET, including null, returns the ITU phonetic list; the
   * returned list is the one passed to the constructor.
   */
  public List<String> getNarrationPhrases(CharacterPronunciationStyle style) {
    if (style == CharacterPronunciationStyle.ENGLISH_ALPHABET) {
      return englishAlphabetNarrationPhrases;
    }

    return ituPhoneticNarrationPhrases;
  }
}
