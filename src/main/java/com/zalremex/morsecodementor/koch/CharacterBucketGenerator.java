/*
 * Contract for strategies that return characters to add to a given block.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.List;

public interface CharacterBucketGenerator {

    List<MorseCharacter> generate(List<MorseCharacter> block);
}
