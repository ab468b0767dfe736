/*
 * Maps a stored preference string back to a user activity mode, falling back to learning when no
 * mode matches.
 */
package com.zalremex.morsecodementor;

import android.content.Context;

public enum UserActivityMode {
    LEARNING("learning"),
    PRACTICE("practice");

    private String prefValue;

    UserActivityMode(String prefValue) {
        this.prefValue = prefValue;
    }

    /**
     * Checks the modes in declaration order by exact string equality, so a null or unknown value
     * returns LEARNING.
     */
    public static UserActivityMode findByPrefValue(String prefValue, Context context) {
        for (UserActivityMode userActivityMode : UserActivityMode.values()) {
            if (userActivityMode.prefValue().equals(prefValue)) {
                return userActivityMode;
            }
        }
        return LEARNING;
    }

    public String prefValue() {
        return prefValue;
    }

}
