/*
 * Groups characters streamed from consecutive diffs into whole units, treating everything from a
 * prosign start marker through its end marker as one unit. After each character, callers check
 * whether a unit is complete and then read its text and the operation that applies to it. Inside a
 * prosign, any non-equal operation overrides equal, so a partly changed prosign is never reported
 * as equal.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import name.fraser.neil.plaintext.diff_match_patch;

public class DiffCharacterTracker {

    private diff_match_patch.Operation prosignDiffOperation = null;
    private boolean inProsign = false;
    private StringBuilder trackedChar = null;
    private diff_match_patch.Operation resultingOperation = null;
    private boolean fullCharacterTracked = false;

    public DiffCharacterTracker() {
    }

    public void trackDiffChar(String charStr, diff_match_patch.Operation operation) {
        resultingOperation = operation;
        // A start marker resets the buffer and then falls into the prosign branch below, so the
        // marker itself is kept in the unit text.
        if (charStr.equals(MorseCodeConstants.PROSIGN_START_STR)) {
            prosignDiffOperation = operation;
            inProsign = true;
            trackedChar = new StringBuilder();
            fullCharacterTracked = false;
        }
        if (inProsign) {
            trackedChar.append(charStr);
            // The last non-equal operation wins; for example, a prosign whose characters arrive as
            // EQUAL, DELETE, EQUAL resolves to DELETE.
            prosignDiffOperation = operation != diff_match_patch.Operation.EQUAL ? operation : prosignDiffOperation;
            if (charStr.equals(MorseCodeConstants.PROSIGN_END_STR)) {
                resultingOperation = prosignDiffOperation;
                prosignDiffOperation = null;
                inProsign = false;
            }
        } else {
            // Outside a prosign, each character is its own unit and keeps the operation it arrived
            // with.
            trackedChar = new StringBuilder(charStr);
        }
        if (!inProsign) {
            fullCharacterTracked = true;
        }
    }

    /**
     * Callable only after at least one character has been tracked, because the buffer starts as
     * null.
     */
    public String character() {
        return trackedChar.toString();
    }

    public diff_match_patch.Operation resultingOperation() {
        return resultingOperation;
    }

    public boolean fullCharacterTracked() {
        return fullCharacterTracked;
    }

}
