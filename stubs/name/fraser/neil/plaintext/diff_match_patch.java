/*
 * Stand-in for the diff library that lesson/AccuracyReporter and lesson/DiffCharacterTracker import
 * (package name.fraser.neil.plaintext, which no registry serves). It holds only the members they
 * use and hands the work on to the served org.bitbucket.cowwoc:diff-match-patch.
 */
package name.fraser.neil.plaintext;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.util.LinkedList;

public class diff_match_patch {

    public enum Operation {
        DELETE, INSERT, EQUAL
    }

    public static class Diff {
        public Operation operation;
        public String text;

        public Diff(Operation operation, String text) {
            this.operation = operation;
            this.text = text;
        }
    }

    private final DiffMatchPatch diffMatchPatch = new DiffMatchPatch();

    public LinkedList<Diff> diff_main(String text1, String text2) {
        LinkedList<Diff> diffs = new LinkedList<>();
        for (DiffMatchPatch.Diff diff : diffMatchPatch.diffMain(text1, text2)) {
            diffs.add(new Diff(Operation.valueOf(diff.operation.name()), diff.text));
        }
        return diffs;
    }
}
