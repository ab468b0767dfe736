/*
 * Adapter with empty bodies for all three callbacks, so subclasses override only the events they
 * care about.
 */
package com.zalremex.morsecodementor.course;

public abstract class BaseCourseManagerListener implements CourseManagerListener {

    @Override
    public void moduleStarting() {
    }

    @Override
    public void moduleStarted() {

    }

    @Override
    public void moduleStartedError(Exception e) {

    }

}
