/*
 * Scores an actual MorseString against an expected one by diffing their trimmed text with
 * diff_match_patch and walking the edit list in order. Each diff's text goes character by
 * character into one DiffCharacterTracker. Whenever the tracker reports a full Morse character,
 * that character is recorded as correct if the tracked operation is EQUAL and as missed otherwise.
 * Each diff also yields CharacterDiffSpans, with a DELETE directly followed by an INSERT treated
 * as one modification.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.LinkedList;

import name.fraser.neil.plaintext.diff_match_patch;
import name.fraser.neil.plaintext.diff_match_patch.Diff;
import name.fraser.neil.plaintext.diff_match_patch.Operation;

public class AccuracyReporter {

    public AccuracyReport generateReport(MorseString expectedString, MorseString actualString) {
        String expected = normaliseForCompare(expectedString.asString());
        String actual = normaliseForCompare(actualString.asString());

        return produceReport(expected, actual);
    }

    private String normaliseForCompare(String textToCompare) {
        // Only surrounding whitespace is removed; inner spaces stay part of the compared text.
        return textToCompare.trim();
    }

    private AccuracyReport produceReport(String expected, String actual) {
        AccuracyReport accuracyReport = new AccuracyReport();
        diff_match_patch dmp = new diff_match_patch();
        LinkedList<Diff> diff = dmp.diff_main(expected, actual);

        DiffCharacterTracker diffCharacterTracker = new DiffCharacterTracker();
        // When a DELETE pairs with the following INSERT, that INSERT is skipped on the next pass.
        // Its text is already emitted as the MODIFIED_IN_ACTUAL span, and its characters are never
        // fed to the tracker, so they add no counts.
        boolean skipNext = false;
        for (int i = 0; i < diff.size(); i++) {
            if (skipNext) {
                skipNext = false;
                continue;
            }
            Diff currentDiff = diff.get(i);
            Operation operation = currentDiff.operation;
            String diffText = currentDiff.text;
            for (int j = 0; j < diffText.length(); j++) {
                // The tracker is shared across the whole diff list rather than reset for each
                // diff.
                diffCharacterTracker.trackDiffChar(diffText.substring(j, j + 1), operation);
                if (diffCharacterTracker.fullCharacterTracked()) {
                    reportCharacter(diffCharacterTracker, accuracyReport);
                }
            }
            Diff nextDiff = nextDiff(diff, i);
            // For example, expected "KM" against actual "KR" diffs to EQUAL "K", DELETE "M",
            // INSERT "R". At the DELETE the next diff is an INSERT, so "M" is tracked and "R" is
            // skipped.
            if (isModification(operation, nextDiff)) {
                skipNext = true;
            }
            addDiffSpanForDiff(accuracyReport, currentDiff, operation, nextDiff);
        }
        return accuracyReport;
    }

    private void reportCharacter(DiffCharacterTracker diffCharacterTracker, AccuracyReport accuracyReport) {
        MorseCodeRegistry morseCodeRegistry = MorseCodeRegistry.getInstance();
        // The gathered text is parsed back into MorseCharacters through the registry, and each
        // resulting character gets the same verdict from resultingOperation.
        MorseString diffMorseString = new MorseString(diffCharacterTracker.character(), morseCodeRegistry);
        for (MorseCharacter diffMorseCharacter : diffMorseString) {
            if (diffCharacterTracker.resultingOperation() == Operation.EQUAL) {
                accuracyReport.recordCorrect(diffMorseCharacter);
            } else {
                accuracyReport.recordMissed(diffMorseCharacter);
            }
        }
    }

    private void addDiffSpanForDiff(AccuracyReport accuracyReport, Diff currentDiff, Operation operation, Diff nextDiff) {
        if (currentDiff.operation == Operation.EQUAL) {
            addCharacterDiffSpan(currentDiff.text, DiffType.EQUAL, accuracyReport);
        } else if (isModification(operation, nextDiff)) {
            // expected character replaced
            addCharacterDiffSpan(currentDiff.text, DiffType.MODIFIED_IN_EXPECTED, accuracyReport);
            // the replacement is in the next diff
            addCharacterDiffSpan(nextDiff.text, DiffType.MODIFIED_IN_ACTUAL, accuracyReport);
        } else if (currentDiff.operation == Operation.DELETE) {
            addCharacterDiffSpan(currentDiff.text, DiffType.MISSING_IN_ACTUAL, accuracyReport);
        } else if (currentDiff.operation == Operation.INSERT) {
            addCharacterDiffSpan(currentDiff.text, DiffType.ADDED_IN_ACTUAL, accuracyReport);
        }
    }

    private void addCharacterDiffSpan(String text, DiffType diffType, AccuracyReport accuracyReport) {
        CharacterDiffSpan characterDiffSpan = new CharacterDiffSpan(text, diffType);
        accuracyReport.addCharacterDiffSpan(characterDiffSpan);
    }

    private Diff nextDiff(LinkedList<Diff> diff, int i) {
        // Returns null at the last diff, which isModification treats as no pairing.
        return (i < diff.size() - 1) ? diff.get(i + 1) : null;
    }

    private boolean isModification(Operation operation, Diff nextDiff) {
        // Only DELETE then INSERT counts; INSERT then DELETE yields separate ADDED_IN_ACTUAL and
        // MISSING_IN_ACTUAL spans.
        return (operation == Operation.DELETE && nextDiff != null && nextDiff.operation == Operation.INSERT);
    }
}
