package com.zalremex.morsecodementor.course;

/**
 * Factory interface for creating WordGenerators.
 */
public interface WordGeneratorFactory {
  /**
   * @param moduleConfiguration ModuleConfiguration to be used to create the WordGenerator.
   * @return the WordGenerator herein described.
   * @throws Exception if a WordGenerator cannot be constructed for the module configuration.
   */
  WordGenerator buildWordGenerator(ModuleConfiguration moduleConfiguration) throws Exception;
}
