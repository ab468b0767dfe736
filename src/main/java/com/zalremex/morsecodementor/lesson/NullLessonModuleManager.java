/*
 * Null-object module manager for lesson mode: one shared instance that reports the lesson course
 * type and the lesson null configuration.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.NullModuleManager;

public class NullLessonModuleManager extends NullModuleManager {

    public static NullLessonModuleManager NULL_MODULE_MANAGER = new NullLessonModuleManager();

    @Override
    public ModuleConfiguration moduleConfiguration() {
        return LessonModuleConfiguration.NULL_CONFIG;
    }

    @Override
    public CourseType courseType() {
        return CourseType.LESSON;
    }
}
