package com.zalremex.morsecodementor.course;

/**
 * Listener interested in course manager events.
 */
public interface CourseManagerListener {

    void moduleStarted();

    void moduleStartedError(Exception e);

    /**
     * Sent before building begins; moduleStarted or moduleStartedError follows.
     */
    void moduleStarting();

}
