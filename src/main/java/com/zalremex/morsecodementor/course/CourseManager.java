/*
 * Contract for running a course's modules: exposing the active module, starting or advancing a
 * module, saying whether advancing is allowed, and registering listeners for module start events.
 */
package com.zalremex.morsecodementor.course;

public interface CourseManager {

    ModuleManager activeModule();

    void startModule();

    void advanceModule();

    boolean canAdvanceModule();

    void addCourseManagerListener(CourseManagerListener courseManagerListener);

    void removeCourseManagerListener(CourseManagerListener courseManagerListener);

}
