package com.zalremex.morsecodementor.course;

import com.zalremex.morsecodementor.CourseType;

/**
 * Indicates that the implementing class is able to provide a WordGeneratorFactory for a particular
 * course type.
 */
public interface WordGeneratorFactoryProvider {
  /**
   * @param courseType CourseType for which a WordGeneratorFactory is required.
   * @return a WordGeneratorFactory suitable for the specified course type.
   */
  WordGeneratorFactory createWordGeneratorFactory(CourseType courseType);
}
