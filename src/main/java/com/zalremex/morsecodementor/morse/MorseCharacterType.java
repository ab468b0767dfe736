/*
 * Gives each symbol kind a sort rank; UNKNOWN uses Integer.MAX_VALUE so it sorts after every other
 * kind.
 */
package com.zalremex.morsecodementor.morse;

public enum MorseCharacterType {
  LETTER(1),
  DIGIT(2),
  PUNCTUATION(3),
  PROSIGN(4),
  UNKNOWN(Integer.MAX_VALUE);

  private int displayOrder;

  MorseCharacterType(int displayOrder) {
    this.displayOrder = displayOrder;
  }

  public int displayOrder() {
    return displayOrder;
  }
}
