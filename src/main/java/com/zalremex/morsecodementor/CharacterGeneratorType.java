/*
 * Four character generator modes, each a pair of flags for favouring recent characters and
 * difficult ones; FAVOUR_RECENT_AND_DIFFICULT sets both flags and EQUAL_FREQ sets neither.
 */
package com.zalremex.morsecodementor;

public enum CharacterGeneratorType {
    EQUAL_FREQ(false, false),
    FAVOUR_RECENT(true, false),
    FAVOUR_DIFFICULT(false, true),
    FAVOUR_RECENT_AND_DIFFICULT(true, true);

    private final boolean favourRecent;
    private final boolean favourDifficult;

    CharacterGeneratorType(boolean favourRecent, boolean favourDifficult) {
        this.favourRecent = favourRecent;
        this.favourDifficult = favourDifficult;
    }

    public boolean favourDifficult() {
        return favourDifficult;
    }
}
