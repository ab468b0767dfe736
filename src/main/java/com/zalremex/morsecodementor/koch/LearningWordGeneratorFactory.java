/*
 * Builds a Koch word generator for a target string and pairs it with a character randomiser whose
 * settings come from stored preferences. The randomiser takes the target's characters as its pool.
 * It also takes the user's difficult characters, which are read from preferences on each build.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.WordGenerator;
import com.zalremex.morsecodementor.course.WordGeneratorFactory;
import com.zalremex.morsecodementor.morse.MorseCodeRegistry;
import com.zalremex.morsecodementor.morse.MorseString;

public class LearningWordGeneratorFactory implements WordGeneratorFactory {

	private PrefsManager prefsManager;

	public LearningWordGeneratorFactory(PrefsManager prefsManager) {
		this.prefsManager = prefsManager;
	}

	@Override
	public WordGenerator buildWordGenerator(MorseString targetString, ModuleConfiguration moduleConfiguration) {
		return new KochWordGenerator(targetString, createCharacterRandomiser(targetString));
	}

	private CharacterRandomiser createCharacterRandomiser(MorseString activeMorseString) {
		// The difficult characters are parsed from the preference string against the shared
		// registry and converted to a fully renderable string before being split into characters.
		MorseString difficultFullyRenderableString = new MorseString(prefsManager.difficultCharacters(), MorseCodeRegistry.getInstance()).toFullyRenderableString();
		// The preference decides which kind of generator is built, and the active string supplies
		// the characters it draws from.
		return CharacterRandomiserBuilder.createRandomiser(prefsManager.lessonCharacterGenerator(), activeMorseString.toMorseCharacters(), difficultFullyRenderableString.toMorseCharacters());
	}
}
