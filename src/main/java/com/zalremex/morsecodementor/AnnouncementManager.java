/*
 * Remembers, in memory only, which announcement keys have been marked as made, so callers can show
 * each announcement once per manager instance.
 */
package com.zalremex.morsecodementor;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Tracks which announcements have already been made.
 */
public class AnnouncementManager {

    public static final String LIMITED_LESSON_LENGTH_ANNOUNCEMENT = "proLimitedLessonLength";
    public static final String LIMITED_PRACTICE_LENGTH_ANNOUNCEMENT = "proLimitedPracticeLength";

    private Map<String, Boolean> announcementsMade = new HashMap<>();

    public void madeAnnouncement(String announcementKey) {
        announcementsMade.put(announcementKey, true);
    }

    public boolean alreadyMadeAnnouncement(String announcementKey) {
        // A key never marked maps to null, which defaultIfNull turns into false; marks are never
        // cleared once set.
        return ObjectUtils.defaultIfNull(announcementsMade.get(announcementKey), false);
    }
}
