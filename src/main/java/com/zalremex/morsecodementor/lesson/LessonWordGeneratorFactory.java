/*
 * Turns a module configuration into a LessonWordGenerator. It casts the configuration to the
 * lesson type, checks the word lengths, and builds a character randomiser from the lesson
 * characters and the difficult characters. It then passes these, with the length limits, to the
 * generator. The checks run before construction, so the generator receives only positive lengths
 * with the minimum no greater than the maximum, which its Random.nextInt call needs.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.morsecodementor.morse.MorseString;

public class LessonWordGeneratorFactory implements WordGeneratorFactory{

    @Override
    public WordGenerator buildWordGenerator(ModuleConfiguration moduleConfiguration) {
        // A configuration of any other type fails here with ClassCastException.
        LessonModuleConfiguration lessonModuleConfiguration = (LessonModuleConfiguration)moduleConfiguration;

        validateLessonConfiguration(lessonModuleConfiguration);

        CharacterRandomiser characterRandomiser = createCharacterRandomiser(lessonModuleConfiguration);

        return new LessonWordGenerator(lessonModuleConfiguration.lessonCharacters(),
                characterRandomiser,
                lessonModuleConfiguration.minWordLength(),
                lessonModuleConfiguration.maxWordLength());
    }

    private void validateLessonConfiguration(LessonModuleConfiguration lessonModuleConfiguration) {
        // Zero or negative limits are rejected first; a minimum of 0 with a maximum of 4 fails
        // this check.
        if(lessonModuleConfiguration.minWordLength() <= 0 ||
           lessonModuleConfiguration.maxWordLength() <= 0) {
            throw new IllegalArgumentException(String.format("The minimum word length (%s) and maximum word length (%s) must both be greater than zero",
                    lessonModuleConfiguration.minWordLength(),
                    lessonModuleConfiguration.maxWordLength()));
        }
        // An inverted range such as minimum 5 and maximum 3 fails here; equal limits such as 3 and
        // 3 pass and give words of a fixed length.
        if(lessonModuleConfiguration.minWordLength() > lessonModuleConfiguration.maxWordLength()) {
            throw new IllegalArgumentException(String.format("The minimum word length (%s) cannot be greater than the maximum word length (%s)",
                    lessonModuleConfiguration.minWordLength(),
                    lessonModuleConfiguration.maxWordLength()));
        }
    }

    private CharacterRandomiser createCharacterRandomiser(LessonModuleConfiguration lessonModuleConfiguration) {
        // The configured difficult characters are parsed with the shared registry and converted to
        // their fully renderable form before being turned into a character list.
        MorseString difficultCharacters = new MorseString(lessonModuleConfiguration.difficultCharacters(),
                MorseCodeRegistry.getInstance())
                .toFullyRenderableString();

        // The configured generator type picks the randomiser strategy; it receives the lesson
        // characters and the difficult characters as separate lists.
        return CharacterRandomiserBuilder.createRandomiser(lessonModuleConfiguration.characterGeneratorType(),
                lessonModuleConfiguration.lessonCharacters().toMorseCharacters(),
                difficultCharacters.toMorseCharacters());
    }

}
