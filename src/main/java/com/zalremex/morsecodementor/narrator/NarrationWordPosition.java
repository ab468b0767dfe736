package com.zalremex.morsecodementor.narrator;

/**
 * Tells the narration configuration which delays to choose, depending on whether narration is
 * before or after the word.
 */
public enum NarrationWordPosition {
    
    BEFORE_WORD,
    AFTER_WORD
}
