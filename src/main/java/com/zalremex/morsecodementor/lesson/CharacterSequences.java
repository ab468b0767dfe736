/*
 * Holds the default Koch order both as a string and as a MorseString built once when the class
 * initialises.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.morse.MorseString;

public class CharacterSequences {

    public static final String KOCH_DEFAULT_CHARACTERS = "KMRSUAPTLOWI.NJEF0Y,VG5/Q9ZH38B?427C1D6X<BT><SK><AR>";
    public static final MorseString KOCH_DEFAULT_SEQUENCE = new MorseString(KOCH_DEFAULT_CHARACTERS);

}
