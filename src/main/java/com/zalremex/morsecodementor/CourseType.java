/*
 * Lists the two course kinds and ties each to its display title, its stored preference value and
 * the activities for its overview, learning session and results screens. Both kinds share
 * LearningSessionActivity but have their own overview and results screens. findByPrefValue maps a
 * stored preference string back to a constant.
 */
package com.zalremex.morsecodementor;

import android.app.Activity;

import com.zalremex.morsecodementor.lesson.LessonOverviewActivity;
import com.zalremex.morsecodementor.lesson.LessonSessionResultsActivity;
import com.zalremex.morsecodementor.practice.PracticeOverviewActivity;
import com.zalremex.morsecodementor.practice.PracticeSessionResultsActivity;

/**
 * Represents course type: Lesson vs Practice
 */
public enum CourseType {
    LESSON("Lesson", "lesson", LessonOverviewActivity.class, LearningSessionActivity.class, LessonSessionResultsActivity.class),
    PRACTICE("Practice", "practice", PracticeOverviewActivity.class, LearningSessionActivity.class, PracticeSessionResultsActivity.class);

    private String title;
    private String prefValue;
    private Class<? extends Activity> overviewActivity;
    private Class<? extends Activity> learningSessionActivity;
    private Class<? extends Activity> sessionResultsActivity;

    CourseType(String title, String prefValue, Class<? extends Activity> overviewActivity, Class<? extends Activity> learningSessionActivity, Class<? extends Activity> sessionResultActivity) {
        this.title = title;
        this.prefValue = prefValue;
        this.overviewActivity = overviewActivity;
        this.learningSessionActivity = learningSessionActivity;
        this.sessionResultsActivity = sessionResultActivity;
    }

    /**
     * Compares the value with each constant's prefValue in declaration order using equals; an
     * unknown or null value falls back to LESSON, so "practice" gives PRACTICE while "Practice"
     * gives LESSON because the match is case-sensitive.
     */
    public static CourseType findByPrefValue(String newValue) {
        for (CourseType CourseType : CourseType.values()) {
            if (CourseType.prefValue().equals(newValue)) {
                return CourseType;
            }
        }
        return CourseType.LESSON;
    }

    public String title() {
        return this.title;
    }

    public String prefValue() {
        return this.prefValue;
    }

    public Class<? extends Activity> overviewActivity() {
        return this.overviewActivity;
    }

    public Class<? extends Activity> learningSessionActivity() {
        return this.learningSessionActivity;
    }

    public Class<? extends Activity> sessionResultsActivity() {
        return this.sessionResultsActivity;
    }
}
