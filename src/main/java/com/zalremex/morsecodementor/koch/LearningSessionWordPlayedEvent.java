/*
 * Carries the word that was just played in a learning session, along with the session type that is
 * passed up to the base event.
 */
package com.zalremex.morsecodementor.koch;

import com.zalremex.morsecodementor.morse.MorseString;

public class LearningSessionWordPlayedEvent extends LearningSessionEvent {
	
	private final MorseString word;

	public LearningSessionWordPlayedEvent(LearningSessionEvent.Type sessionType, MorseString word) {
		super(sessionType);
		this.word = word;
	}
	
	public MorseString word() {
		return word;
	}
}
