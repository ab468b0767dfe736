/*
 * Shared placeholder module manager for practice mode, reporting the PRACTICE course type and the
 * placeholder NULL_CONFIG while inheriting all other behaviour from NullModuleManager.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.NullModuleManager;

public class NullPracticeModuleManager extends NullModuleManager {

    public static final NullPracticeModuleManager NULL_MODULE_MANAGER = new NullPracticeModuleManager();

    @Override
    public ModuleConfiguration moduleConfiguration() {
        return PracticeModuleConfiguration.NULL_CONFIG;
    }

    @Override
    public CourseType courseType() {
        return CourseType.PRACTICE;
    }
}
