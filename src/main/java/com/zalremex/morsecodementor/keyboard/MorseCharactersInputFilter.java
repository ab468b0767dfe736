/*
 * Limits key input to the characters known to MorseCodeRegistry by supplying them as the accepted
 * set of Android's NumberKeyListener.
 */
package com.zalremex.morsecodementor.keyboard;

import android.text.method.NumberKeyListener;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;

public class MorseCharactersInputFilter extends NumberKeyListener {

    @Override
    protected char[] getAcceptedChars() {
        // The accepted set is rebuilt from the registry on every call rather than cached.
        StringBuilder builder = new StringBuilder();
        for (MorseCharacter morseCharacter : MorseCodeRegistry.getInstance().allCharacters()) {
            builder.append(morseCharacter.getCharacter());
        }
        return builder.toString().toCharArray();
    }

    @Override
    public int getInputType() {
        // 0 is InputType.TYPE_NULL.
        return 0;
    }
}
