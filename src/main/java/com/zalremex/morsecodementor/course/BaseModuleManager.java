/*
 * Holds the configuration and word generator a module was created with, and answers preview
 * requests by delegating to the generator's generatePreview. Course-specific behaviour is left to
 * subclasses.
 */
package com.zalremex.morsecodementor.course;

import java.util.List;

public abstract class BaseModuleManager implements ModuleManager {

  private final WordGenerator wordGenerator;
  private ModuleConfiguration moduleConfiguration;

  public BaseModuleManager(ModuleConfiguration moduleConfiguration, WordGenerator wordGenerator) {
    this.moduleConfiguration = moduleConfiguration;
    this.wordGenerator = wordGenerator;
  }

  @Override
  public ModuleConfiguration moduleConfiguration() {
    return moduleConfiguration;
  }

  @Override
  public List<MorseWord> previewWords() {
    return wordGenerator.generatePreview();
  }

  public WordGenerator wordGenerator() {
    return wordGenerator;
  }
}
