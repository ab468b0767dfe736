/*
 * Maps a number between 0 and 1 to one of six call sign shapes, each given by prefix and suffix
 * lengths and a probability range. findCallSignFormat picks the format whose range holds the
 * number, so each format's chance equals its range width, which probability() returns.
 */
package com.zalremex.morsecodementor.practice;

public enum CallSignFormat {

    /**
     * Neighbouring ranges share end points, and values() is scanned in declaration order, so a
     * boundary value such as 0.08 matches the earlier format. The widths are 0.08 for 1x1, 0.13
     * each for 1x2 through 2x2, and 0.4 for 2x3.
     */
    CSF_1X1(1, 1, 0f, 0.08f),
    CSF_1X2(1, 2, 0.08f, 0.21f),
    CSF_1X3(1, 3, 0.21f, 0.34f),
    CSF_2X1(2, 1, 0.34f, 0.47f),
    CSF_2X2(2, 2, 0.47f, 0.6f),
    CSF_2X3(2, 3, 0.6f, 1f);


    private final int numPrefixChars;
    private final int numSuffixChars;
    private final float startProbability;
    private final float endProbability;

    public static CallSignFormat findCallSignFormat(float probability) {
        for (CallSignFormat format : values()) {
            if (probability >= format.startProbability() && probability <= format.endProbability()) {
                return format;
            }
        }

        //should never get here
        return CSF_2X3;
    }

    CallSignFormat(int numPrefixChars, int numSuffixChars, float startProbability, float endProbability) {
        this.numPrefixChars = numPrefixChars;
        this.numSuffixChars = numSuffixChars;
        this.startProbability = startProbability;
        this.endProbability = endProbability;
    }

    public int numPrefixChars() {
        return numPrefixChars;
    }

    public int numSuffixChars() {
        return numSuffixChars;
    }

    public float startProbability() {
        return startProbability;
    }

    public float endProbability() {
        return endProbability;
    }

    public float probability() {
        return endProbability - startProbability;
    }
}
