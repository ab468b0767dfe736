package com.zalremex.morsecodementor.morse;

/**
 * Which set an entry belongs to. The constants below that are in neither set use NA.
 */
public enum MorseCharacterSet {
  STANDARD,
  EXTENDED,
  // Only used for 'unknown' characters etc.
  NA
}
