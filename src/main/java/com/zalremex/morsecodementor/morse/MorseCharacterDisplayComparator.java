package com.zalremex.morsecodementor.morse;

import java.util.Comparator;

/**
 * Sorts by type, then by character text ignoring case. So "a" and "A" of one type compare as 0
 * even though they are not equal.
 */
public class MorseCharacterDisplayComparator implements Comparator<MorseCharacter> {

  @Override
  public int compare(MorseCharacter character, MorseCharacter otherCharacter) {

    // If the types are different, first order by type
    if (character.getType() != otherCharacter.getType()) {
      // Integer.compare avoids the overflow that subtraction would hit with UNKNOWN's
      // Integer.MAX_VALUE.
      return Integer
          .compare(character.getType().displayOrder(), otherCharacter.getType().displayOrder());
    }

    // Otherwise order by the character text, ignoring case
    return character.getCharacter().compareToIgnoreCase(otherCharacter.getCharacter());
  }
}
