/*
 * Compares the expected and entered Morse text with a diff and turns the result into an accuracy
 * report. Each diff's text goes one character at a time through a shared tracker that groups
 * prosign sequences into single units. Each finished unit is recorded as correct when its
 * operation is equal and as missed otherwise. Each diff also becomes one or two display spans, and
 * a deletion directly followed by an insertion is treated as a modification whose insertion is
 * skipped on the next loop pass.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.morsecodementor.morse.MorseString;

import java.util.LinkedList;

import name.fraser.neil.plaintext.diff_match_patch;

public class AccuracyReporter {

    public AccuracyReport generateReport(MorseString expected, MorseString actual, MorseCodeRegistry morseCodeRegistry) {
        // Leading and trailing whitespace is trimmed so it never shows up as a difference.
        String expectedStr = normaliseForCompare(expected.asString());
        String actualStr = normaliseForCompare(actual.asString());
        return produceReport(expectedStr, actualStr, morseCodeRegistry);
    }

    private String normaliseForCompare(String str) {
        return str.trim();
    }

    private AccuracyReport produceReport(String expectedStr, String actualStr, MorseCodeRegistry morseCodeRegistry) {
        AccuracyReport accuracyReport = new AccuracyReport();

        diff_match_patch diffMatchPatch = new diff_match_patch();
        LinkedList<diff_match_patch.Diff> diffs = diffMatchPatch.diff_main(expectedStr, actualStr);

        // Set when a deletion and the insertion after it were merged as a modification. The
        // insertion is then neither counted nor given a span of its own, because its span was
        // already added with the deletion.
        boolean omitNextDiff = false;
        diff_match_patch.Diff diff;
        // A single tracker lasts across all diffs, so a prosign split over consecutive diffs is
        // still joined into one unit.
        DiffCharacterTracker diffCharacterTracker = new DiffCharacterTracker();

        for (int diffIndex = 0; diffIndex < diffs.size(); diffIndex++) {

            if (omitNextDiff) {
                omitNextDiff = false;
                continue;
            }

            diff = diffs.get(diffIndex);
            diff_match_patch.Operation operation = diff.operation;
            String text = diff.text;

            for (int textIndex = 0; textIndex < text.length(); textIndex += 1) {
                String currentChar = text.substring(textIndex, textIndex + 1);
                diffCharacterTracker.trackDiffChar(currentChar, operation);
                // Characters inside an open prosign wait here until its end marker arrives, and
                // the whole prosign is then reported once.
                if (diffCharacterTracker.fullCharacterTracked()) {
                    reportCharacter(diffCharacterTracker, morseCodeRegistry, accuracyReport);
                }
            }

            diff_match_patch.Diff nextDiff = nextDiff(diffs, diffIndex);

            // Example: expected "AB" and entered "AC" diff to EQUAL "A", DELETE "B", INSERT "C". A
            // is correct, B is missed, and C is skipped, so a substitution counts as one miss, not
            // two.
            if (isModification(operation, nextDiff)) {
                omitNextDiff = true;
            }

            addDiffSpanForDiff(accuracyReport, diff, operation, nextDiff);
        }

        return accuracyReport;
    }

    private void reportCharacter(DiffCharacterTracker diffCharacterTracker, MorseCodeRegistry morseCodeRegistry, AccuracyReport accuracyReport) {
        // Parses the unit's text through the registry and records every resulting character with
        // the same verdict. A plain insertion that isn't part of a modification has operation
        // INSERT, so extra entered characters are also recorded as missed.
        for (MorseCharacter morseCharacter : new MorseString(diffCharacterTracker.character(), morseCodeRegistry)) {
            if (diffCharacterTracker.resultingOperation() == diff_match_patch.Operation.EQUAL) {
                accuracyReport.recordCorrect(morseCharacter);
            } else {
                accuracyReport.recordMissed(morseCharacter);
            }
        }
    }

    /**
     * Equal text gives one span, a modification gives one span for each side, and a lone deletion
     * or insertion gives a missing or added span.
     */
    private void addDiffSpanForDiff(AccuracyReport accuracyReport, diff_match_patch.Diff diff, diff_match_patch.Operation operation, diff_match_patch.Diff nextDiff) {
        if (diff.operation == diff_match_patch.Operation.EQUAL) {
            addCharacterDiffSpan(diff.text, DiffType.EQUAL, accuracyReport);
        } else if (isModification(operation, nextDiff)) {
            addCharacterDiffSpan(diff.text, DiffType.MODIFIED_IN_EXPECTED, accuracyReport);
            addCharacterDiffSpan(nextDiff.text, DiffType.MODIFIED_IN_ACTUAL, accuracyReport);
        } else if (diff.operation == diff_match_patch.Operation.DELETE) {
            addCharacterDiffSpan(diff.text, DiffType.MISSING_IN_ACTUAL, accuracyReport);
        } else if (diff.operation == diff_match_patch.Operation.INSERT) {
            addCharacterDiffSpan(diff.text, DiffType.ADDED_IN_ACTUAL, accuracyReport);
        }
    }

    private void addCharacterDiffSpan(String text, DiffType diffType, AccuracyReport accuracyReport) {
        accuracyReport.addCharacterDiffSpan(new CharacterDiffSpan(text, diffType));
    }

    /**
     * Returns null for the last diff, so a final deletion is treated as plainly missing and not as
     * a modification.
     */
    private diff_match_patch.Diff nextDiff(LinkedList<diff_match_patch.Diff> diffs, int diffIndex) {
        return diffIndex < diffs.size() - 1 ? diffs.get(diffIndex + 1) : null;
    }

    private boolean isModification(diff_match_patch.Operation operation, diff_match_patch.Diff nextDiff) {
        return operation == diff_match_patch.Operation.DELETE
                && nextDiff != null && nextDiff.operation == diff_match_patch.Operation.INSERT;
    }

}
