package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import name.fraser.neil.plaintext.diff_match_patch;

// This Diff stuff might be elegant, but it's definitely not simple!

/**
 * Diffs are implemented by character, and we use prosigns represented by at least 2 characters,
 * so it would be confusing to have isolated diffs around the inside of prosigns so the whole character in
 * a prosign is tracked and manipulated.
 */
public class DiffCharacterTracker {

  private diff_match_patch.Operation prosignDiffOperation = null;
  private boolean inProsign = false;
  private StringBuilder trackedChar = null;
  private diff_match_patch.Operation resultingOperation = null;
  private boolean fullCharacterTracked = false;

  /**
   * Call once for each diff character, in order. Inside a prosign the operation is the last
   * non-EQUAL one seen, or the start marker's if none. It is applied only at the end marker.
   */
  public void trackDiffChar(String diffText, diff_match_patch.Operation diffOperation) {
    resultingOperation = diffOperation;
    if (diffText.equals(MorseCodeConstants.PROSIGN_START_STR)) {
      prosignDiffOperation = diffOperation;
      inProsign = true;
      trackedChar = new StringBuilder();
      fullCharacterTracked = false;
    }
    if (inProsign) {
      trackedChar.append(diffText);
      if (diffOperation != diff_match_patch.Operation.EQUAL) {
        prosignDiffOperation = diffOperation;
      }
      if (diffText.equals(MorseCodeConstants.PROSIGN_END_STR)) {
        resultingOperation = prosignDiffOperation;
        prosignDiffOperation = null;
        inProsign = false;
      }
    } else {
      trackedChar = new StringBuilder(diffText);
    }

    // A character outside a prosign is complete by itself. A prosign is complete only once its end
    // marker arrives.
    if (!inProsign) {
      fullCharacterTracked = true;
    }
  }

  /**
   * Valid only after the first trackDiffChar call.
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
