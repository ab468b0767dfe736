/*
 * Picks one of two injected word generator factories according to the course type.
 */
package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.lesson.LessonWordGeneratorFactory;
import com.zalremex.morsecodementor.practice.PracticeWordGeneratorFactory;

public class DefaultWordGeneratorFactoryProvider implements WordGeneratorFactoryProvider {
  private LessonWordGeneratorFactory lessonWordGeneratorFactory;
  private PracticeWordGeneratorFactory practiceWordGeneratorFactory;

  public DefaultWordGeneratorFactoryProvider(LessonWordGeneratorFactory lessonWordGeneratorFactory,
                                             PracticeWordGeneratorFactory practiceWordGeneratorFactory) {
    this.lessonWordGeneratorFactory = lessonWordGeneratorFactory;
    this.practiceWordGeneratorFactory = practiceWordGeneratorFactory;
  }

  @Override
  public WordGeneratorFactory createWordGeneratorFactory(CourseType courseType) {
    // Only LESSON maps to the lesson factory; every other value, including null, gets the practice
    // factory.
    return courseType == CourseType.LESSON
        ? lessonWordGeneratorFactory
        : practiceWordGeneratorFactory;
  }
}
